package com.android.base.common

import android.util.Log

/** App log; [enabled] is the app-log switch (LocalSpData.isShowAppLog). Errors always go out. */
object LogUtils {
    @JvmStatic
    var enabled = false

    @JvmStatic
    fun debug(tag: String, msg: String) {
        if (enabled) Log.d(tag, msg)
    }

    @JvmStatic
    fun log(tag: String, msg: String) {
        if (enabled) Log.i(tag, msg)
    }

    @JvmStatic
    fun print(msg: String) = log("LogUtils", msg)

    @JvmStatic
    fun error(tag: String, msg: String) {
        Log.e(tag, msg)
    }
}
