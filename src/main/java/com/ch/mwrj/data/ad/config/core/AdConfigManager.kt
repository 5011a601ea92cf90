package com.ch.mwrj.data.ad.config.core

import com.ch.mwrj.prefs.LocalSpData

/** The app-side ad settings. */
class AdConfigManager private constructor() {
    val config = AdConfig()

    class AdConfig {
        /** The ad-log (debug) switch: while on, the splash ad is skipped and logs are flushed. */
        val isEnabled: Boolean
            get() = LocalSpData.isShowAdLog()
    }

    companion object {
        @JvmStatic
        val instance by lazy { AdConfigManager() }
    }
}
