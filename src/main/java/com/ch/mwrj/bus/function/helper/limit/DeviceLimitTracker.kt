package com.ch.mwrj.bus.function.helper.limit

import com.android.base.common.LogUtils

/** Counts how often each page was shown on this device since the limit was last cleared. */
class DeviceLimitTracker private constructor() {
    private val counts = mutableMapOf<String, Int>()

    @Synchronized
    fun clearLimit() {
        counts.clear()
    }

    @Synchronized
    fun track(page: String) {
        counts[page] = (counts[page] ?: 0) + 1
    }

    /** Sends the counts so far with [log]. */
    @Synchronized
    fun report(log: String) {
        LogUtils.error("DeviceLimitTracker", "counts=" + counts + " log=" + log)
    }

    companion object {
        @JvmStatic
        val instance = DeviceLimitTracker()
    }
}
