/*
 * Default startup path: on attach or after the hint it always marks the check state passed, uses a
 * default VmMj, sets isPermissionGranted to false and requests permission at once.
 */
package com.ch.mwrj.bus.page.initialize

import com.android.base.common.LogUtils
import com.ch.mwrj.bus.net.remote.model.VmMj
import com.ch.mwrj.prefs.LocalSpData

class NormalInit : AInit() {
    private fun initNormally() {
        initProxy()
        initSystemInfo(false)
        initOaid()
        LocalSpData.setCheckState(true)
        this.mj = VmMj()
        isPermissionGranted = false
        requestPermission()
    }

    override fun onViewAttached() {
        initNormally()
    }

    override fun afterPermissionHint() {
        LogUtils.log(logTag, "afterPermissionHint")
        initNormally()
    }

    override fun afterPermissionGranted(init: Boolean) {
        LogUtils.log(logTag, "afterPermissionGranted")
        // Unlike the channel strategies, this refreshes system info even when init is false.
        initSystemInfo(init)
        onInit()
    }

}
