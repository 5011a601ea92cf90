package com.android.base.utils

import android.app.ActivityManager
import android.content.Context

object ProcessUtils {
    /** The name of the running process [pid], or "" when it isn't found. */
    @JvmStatic
    fun getProcessName(context: Context, pid: Int): String {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return manager.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName ?: ""
    }
}
