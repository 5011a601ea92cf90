package com.ch.mwrj.bus.application

import android.content.Context
import android.content.pm.PackageManager
import com.android.base.application.BaseApp
import com.android.base.application.Strategy
import com.android.base.common.LogUtils
import com.ch.mwrj.R
import com.ch.mwrj.prefs.AppInfoStore

class App : BaseApp() {

    override fun onCreate() {
        super.onCreate()
        appContext = this
        // The channel is the manifest's CHANNEL meta-data; the system property app.channel overrides it.
        val channel = System.getProperty("app.channel")
            ?: packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData?.getString("CHANNEL") ?: ""
        AppInfoStore.channel = channel
        if (AppInfoStore.oldChannel.isEmpty()) AppInfoStore.oldChannel = channel
    }

    override fun strategy(): Strategy = object : Strategy {
        override fun companyName() = getString(R.string.company_name)
        override fun buglyAppId() = getString(R.string.bugly_app_id)
        override fun appChiName() = getString(R.string.app_name)
    }

    companion object {
        @JvmStatic
        lateinit var appContext: Context

        @JvmStatic
        fun setLogEnabled(enabled: Boolean) {
            LogUtils.enabled = enabled
        }
    }
}
