/*
 * Gives the name of the process this code runs in, by looking up the current pid through
 * ProcessUtils. There is one shared instance.
 */
package com.ch.mwrj.sys.utils

import android.content.Context
import android.os.Process
import com.android.base.utils.ProcessUtils

class AppUtils private constructor() {
    fun getProcessName(context: Context): String = ProcessUtils.getProcessName(context, Process.myPid())

    companion object {
        @JvmStatic
        val instance = AppUtils()
    }
}
