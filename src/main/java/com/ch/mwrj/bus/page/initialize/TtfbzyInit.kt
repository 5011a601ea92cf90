/*
 * Startup for another channel that loads the mj result only to store its pass state. Whatever the
 * result, it then finishes init without a lock check or requestPermission.
 */
package com.ch.mwrj.bus.page.initialize

import com.android.base.common.LogUtils
import com.ch.mwrj.bus.function.helper.ClickGuard
import com.ch.mwrj.prefs.LocalSpData

class TtfbzyInit : AInit() {
    private fun loadUiStatus() {
        initProxy()
        checkMjResult { mj ->
            LogUtils.log(logTag, "loadCheckState=" + mj)
            if (mj != null) {
                isPermissionGranted = false
                LocalSpData.setCheckState(mj.isAndroidPass)
                proceed()
            } else {
                proceed()
            }
        }
    }

    private fun proceed() {
        afterPermissionGranted(false)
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
        LogUtils.log(logTag, "afterPermissionHint")
        loadUiStatus()
    }

    override fun afterPermissionGranted(init: Boolean) {
        LogUtils.log(logTag, "afterPermissionGranted")
        // System info is refreshed only when ClickGuard says permissions are not skipped, while
        // initOaid and onInit always run.
        if (!ClickGuard.isSkipPermission()) {
            initSystemInfo(init)
        }
        initOaid()
        onInit()
    }

}
