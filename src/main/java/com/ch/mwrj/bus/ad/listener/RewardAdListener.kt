package com.ch.mwrj.bus.ad.listener

/** The outcome of a rewarded video, told on its close. */
interface RewardAdListener {
    /** Watched through: the reward is due; ecpm is the ad's eCPM. */
    fun videoComplete(ecpm: Double)

    /** Closed before the reward. */
    fun videoSkipped()
}
