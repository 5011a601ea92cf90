package com.android.base.x5

import android.content.Context
import com.android.base.common.LogUtils

/**
 * Stand-in for the X5 web-kernel start-up: the X5 SDK can't be had here, so the system WebView is
 * used as it is and init only records the call.
 */
object X5Helper {
    @JvmStatic
    var initialized = false
        private set

    @JvmStatic
    fun init(context: Context, enable: Boolean) {
        initialized = enable
        LogUtils.print("X5 init=" + enable + " in " + context.packageName)
    }
}
