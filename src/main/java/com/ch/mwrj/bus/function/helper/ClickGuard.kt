package com.ch.mwrj.bus.function.helper

import com.ch.mwrj.prefs.AppInfoStore
import com.ch.mwrj.prefs.BusConfStore
import com.ch.mwrj.prefs.LocalSpData

/**
 * The channel checks that pick the start-up, and the guards that keep ads and device reads away
 * from a device under audit or locked by the ad SDK.
 */
class ClickGuard private constructor() {
    /** On while the audit has not passed: no location and no log upload at start-up. */
    val isEnabled: Boolean get() = isAuditMode()

    /** A device that the ad SDK locked sees no splash ad. */
    val isGuarded: Boolean get() = AppInfoStore.locked

    /** The config's isShow switch, off, keeps the splash ad away. */
    val isRestricted: Boolean get() = !BusConfStore.isShow

    /** Once the audit has passed, the ad SDK's start-up result decides OCPC. */
    val isOcpcEnabled: Boolean get() = !isAuditMode()

    companion object {
        private val CHANNEL_A = setOf("hx", "hm2")
        private val SPLASH_MARKETS = setOf("huawei", "xiaomi", "oppo", "vivo")
        private val NO_LOCK_MARKETS = setOf("huawei")

        @JvmStatic
        val instance = ClickGuard()

        @JvmStatic
        fun isYybChecking() = AppInfoStore.channel == "yyb"

        @JvmStatic
        fun isChannelA() = AppInfoStore.channel in CHANNEL_A

        @JvmStatic
        fun isSplashMarketChannel() = AppInfoStore.channel in SPLASH_MARKETS

        @JvmStatic
        fun isFbzy() = AppInfoStore.channel == "ttfbzy"

        /** Markets without the ad SDK's lock. */
        @JvmStatic
        fun isNoLockMarket() = AppInfoStore.channel in NO_LOCK_MARKETS

        /** Under audit the lock result is not waited for. */
        @JvmStatic
        fun isNoLockCheck() = isAuditMode()

        /** Under audit no device ids are read. */
        @JvmStatic
        fun isSkipPermission() = isAuditMode()

        /** The audit has not passed (LocalSpData.checkState). */
        @JvmStatic
        fun isAuditMode() = !LocalSpData.getCheckState()

        /** The ad SDK locked this device: no ads are requested. */
        @JvmStatic
        fun isBlocked() = AppInfoStore.locked
    }
}
