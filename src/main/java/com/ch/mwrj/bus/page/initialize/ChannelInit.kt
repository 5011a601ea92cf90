/*
 * Drives splash startup for one channel: on first open it shows the permission dialog, and
 * otherwise, or after that hint, it loads the remote mj result, stores its pass state, then either
 * finishes init directly or checks the lock and applies the permission configuration. Results flow
 * through callbacks: checkMjResult feeds onMjLoaded, and checkLock feeds applyPermissionConfig.
 * applyPermissionConfig sets isPermissionGranted and the shared mj's isGoOcpcConfig, then calls
 * requestPermission. afterPermissionGranted ends the flow by calling onInit.
 */
package com.ch.mwrj.bus.page.initialize

import android.util.Log
import com.android.base.common.LogUtils
import com.ch.mwrj.bus.function.helper.ClickGuard
import com.ch.mwrj.bus.function.helper.MPermission
import com.ch.mwrj.bus.net.remote.model.VmLock
import com.ch.mwrj.bus.net.remote.model.VmMj
import com.ch.mwrj.prefs.LocalSpData

class ChannelInit : AInit() {
    private fun loadUiStatus() {
        initProxy()
        initSystemInfo(false)
        initOaid()
        // A null result falls back to a default VmMj and leaves this.mj and the stored check state
        // untouched.
        checkMjResult { mj ->
            LogUtils.print(logTag + "审核状态=" + mj)
            if (mj != null) {
                this.mj = mj
                LocalSpData.setCheckState(mj.isAndroidPass)
                onMjLoaded(mj)
            } else {
                onMjLoaded()
            }
        }
    }

    private fun onMjLoaded(mj: VmMj = VmMj()) {
        LogUtils.debug(logTag, "vmMj.isAndroidPass=" + mj.isAndroidPass)
        // When isAndroidPass is false, the lock check and permission request are skipped and init
        // proceeds directly without refreshing system info.
        if (!mj.isAndroidPass) {
            afterPermissionGranted(false)
            return
        }
        checkLock { locked: VmLock? ->
            applyPermissionConfig(locked, mj)
            splashView?.setCheckPassed(true)
        }
    }

    /**
     * 根据锁定状态和后台权限配置设置goOcpcConfig，并决定是否延迟申请权限
     */
    private fun applyPermissionConfig(locked: VmLock?, mj: VmMj) {
        LogUtils.print("处理配置: $locked")

        val permNew = mj.applyPermission
        // This is false when all three steps are ok. Otherwise it is true unless isDeOcpc is set,
        // and even then it is true if a lock result exists saying no lock is needed. Example:
        // steps not all ok, isDeOcpc=true and locked null gives false.
        val goOcpcConfig =
            if (permNew.isStepOneOk && permNew.isStepTwoOk && permNew.isStepThreeOk) {
                false
            } else {
                val deOcpc = permNew.isDeOcpc
                Log.e(logTag, "deOcpc=$deOcpc")
                !deOcpc || (locked != null && !locked.isLockNeeded)
            }
        // The value is written to this.mj rather than the mj parameter, and loadUiStatus does not
        // assign this.mj when its result was null.
        this.mj?.isGoOcpcConfig = goOcpcConfig
        LogUtils.debug(
            logTag,
            "permNew?.goOcpcConfig=" + this.mj?.isGoOcpcConfig
        );
        // Permissions start only for unblocked results that are locked, or when either ClickGuard
        // no-lock check holds. In that case isPermissionGranted mirrors isCheckPermission;
        // otherwise it stays false.
        val startPermission = !mj.isBlocked &&
                    (locked != null && locked.isLocked ||
                            ClickGuard.isNoLockMarket() ||
                            ClickGuard.isNoLockCheck())
        var delayApplyPermission = false
        if (startPermission) {
            Log.e(logTag, "locked?.locked=" + locked?.isLocked)
            val checkPermission = mj.isCheckPermission;
            if (checkPermission) {
                MPermission.cachedMj = mj;
            }
            delayApplyPermission = checkPermission;
        }
        isPermissionGranted = delayApplyPermission

        LogUtils.debug(logTag, "delayApplyPermission=$isPermissionGranted")
        requestPermission();
    }

    override fun shouldCheckLock(): Boolean {
        return false // 子类不进行lock开展，要走自身的逻辑
    }

    override fun onViewAttached() {
        LogUtils.print(logTag + "ChannelInit")
        if (LocalSpData.isFirstOpen()) {
            splashView?.showPermissionDialog()
        } else {
            loadUiStatus()
        }
    }

    override fun afterPermissionHint() {
        loadUiStatus()
    }

    override fun afterPermissionGranted(init: Boolean) {
        LogUtils.print(logTag + "afterPermissionGranted")
        if (init) {
            initSystemInfo(init)
        }
        onInit()
    }

}
