/*
 * Minimal startup that always shows the permission dialog; after the hint its onInit only inits
 * the proxy and registers or fetches config, while afterPermissionGranted and destroy only log.
 */
package com.ch.mwrj.bus.page.initialize

import com.android.base.common.LogUtils

class YybInit : AInit() {
    override fun onViewAttached() {
        LogUtils.log(logTag, "startInit")
        splashView?.showPermissionDialog()
    }

    override fun afterPermissionHint() {
        LogUtils.log(logTag, "afterPermissionHint")
        onInit()
    }

    override fun afterPermissionGranted(init: Boolean) {
        LogUtils.log(logTag, "afterPermissionHint")
    }

    override fun onInit() {
        initProxy()
        registerOrFetchConfig()
    }

    override fun destroy() {
        LogUtils.log(logTag, "destory")
    }

}
