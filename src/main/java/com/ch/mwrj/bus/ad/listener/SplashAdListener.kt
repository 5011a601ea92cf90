package com.ch.mwrj.bus.ad.listener

interface SplashAdListener {
    /** The splash ad is over (shown out, skipped, failed or not shown at all); the splash may move on. */
    fun onAdFinish()

    fun onAdClick()
}
