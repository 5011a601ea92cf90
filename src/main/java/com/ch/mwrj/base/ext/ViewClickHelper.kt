package com.ch.mwrj.base.ext

import android.view.View

object ViewClickHelper {

    /** Runs action with the clicked view on each click. */
    fun <T : View> T.click(action: (T) -> Unit) {
        setOnClickListener { action(this) }
    }
}
