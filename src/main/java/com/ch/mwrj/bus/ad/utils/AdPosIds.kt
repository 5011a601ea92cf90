package com.ch.mwrj.bus.ad.utils

/** The ad SDK's position ids of this app's ad slots. */
object AdPosIds {
    const val SPLASH = 1001
    const val INSERT = 1002
    const val VIDEO = 1003

    @JvmStatic
    fun getSplashPosId(): Int = SPLASH

    @JvmStatic
    fun getInsertPosId(): Int = INSERT
}
