/*
 * Runs startup for another channel: after the first-open permission dialog, or directly on later
 * launches, it loads the mj result and stores its pass state, copying isCheckPermission into
 * isPermissionGranted, then checks the lock. The lock result decides between requestPermission and
 * finishing init directly, and it also tells the splash view whether the check passed.
 */
package com.ch.mwrj.bus.page.initialize

import com.android.base.common.LogUtils
import com.ch.mwrj.bus.net.remote.model.VmLock
import com.ch.mwrj.prefs.LocalSpData
import org.cocos2dx.javascript.AppViewModel

class HXInit : AInit() {
    private fun loadUiStatus() {
        initProxy()
        initOaid()
        initSystemInfo(false, true)
        checkMjResult { mj ->
            LogUtils.log(logTag, "审核状态=" + mj)
            if (mj != null) {
                this.mj = mj
                LocalSpData.setCheckState(mj.isAndroidPass)
                isPermissionGranted = mj.isCheckPermission
                proceedWithLock(mj.isAndroidPass)
            } else {
                proceedWithLock()
            }
        }
    }

    /**
     * A null mj result makes isPass default to true, so the lock check still runs.
     */
    private fun proceedWithLock(isPass: Boolean = true) {
        if (!isPass) {
            afterPermissionGranted(false)
            return
        }
        checkLock { locked: VmLock? -> onLockChecked(locked) }
    }

    private fun onLockChecked(locked: VmLock?) {
        // Permission is requested when a lock result exists and is either unlocked or
        // AppViewModel.isHm2() is false. A null result, or a locked one while isHm2 holds, goes
        // straight to init. setCheckPassed receives true only for a non-null unlocked result.
        if (locked != null && (!locked.isLocked || !AppViewModel.isHm2())) {
            requestPermission()
        } else {
            afterPermissionGranted(false)
        }
        splashView?.setCheckPassed(locked != null && !locked.isLocked)
    }

    override fun shouldCheckLock(): Boolean {
        return false // hx 渠道不进行lock开展
    }

    override fun onViewAttached() {
        LogUtils.log(logTag, "startInit")
        if (LocalSpData.isFirstOpen()) {
            splashView?.showPermissionDialog()
        } else {
            loadUiStatus()
        }
    }

    override fun afterPermissionHint() {
        // The first-open flag is cleared here as well, before loading the status.
        LocalSpData.setFirstOpen(false)
        loadUiStatus()
    }

    override fun afterPermissionGranted(init: Boolean) {
        LogUtils.log(logTag, "afterPermissionGranted")
        if (init) {
            initSystemInfo(init)
        }
        onInit()
    }

}
