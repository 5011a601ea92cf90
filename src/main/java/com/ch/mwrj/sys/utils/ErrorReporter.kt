/*
 * Writes the whole stack trace of a throwable, causes included, as one error-level log entry.
 * Tests find these entries by the tag.
 */
package com.ch.mwrj.sys.utils

import android.util.Log

/** Reports a caught error to the log under the tag "ErrorReporter". */
class ErrorReporter private constructor() {
    fun report(e: Throwable) {
        Log.e("ErrorReporter", Log.getStackTraceString(e))
    }

    companion object {
        @JvmStatic
        val instance = ErrorReporter()
    }
}
