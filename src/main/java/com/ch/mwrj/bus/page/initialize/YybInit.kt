package com.ch.mwrj.bus.page.initialize

import com.android.base.c.n

class YybInit : AInit() {
    override fun onViewAttached() {
        n.a(logTag, "startInit")
        splashView?.showPermissionDialog()
    }

    override fun afterPermissionHint() {
        n.a(logTag, "afterPermissionHint")
        onInit()
    }

    override fun afterPermissionGranted(init: Boolean) {
        n.a(logTag, "afterPermissionHint")
    }

    override fun onInit() {
        initProxy()
        val oldTime = System.currentTimeMillis()
        registerOrFetchConfig()
    }

    override fun destory() {
        n.a(logTag, "destory")
    }

}
