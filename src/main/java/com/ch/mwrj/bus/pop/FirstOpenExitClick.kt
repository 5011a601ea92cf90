/*
 * Exit handler that finishes the given Activity whenever the tapped view fires.
 */
package com.ch.mwrj.bus.pop

import android.app.Activity
import com.ch.mwrj.views.view.textview.UiTextView

class FirstOpenExitClick(
    private val activity: Activity
) : ((UiTextView) -> Unit) {
    operator override fun invoke(it: UiTextView) {
        activity.finish()
    }
}
