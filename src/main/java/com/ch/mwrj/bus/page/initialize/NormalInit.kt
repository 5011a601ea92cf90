package com.ch.mwrj.bus.page.initialize

import com.android.base.c.n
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
        n.a(logTag, "afterPermissionHint")
        initNormally()
    }

    override fun afterPermissionGranted(init: Boolean) {
        n.a(logTag, "afterPermissionGranted")
        initSystemInfo(init)
        onInit()
    }

}
