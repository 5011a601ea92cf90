/*
 * Disagree handler that closes the popup through Popup.close and then runs the noAgree callback.
 */
package com.ch.mwrj.bus.pop

import android.widget.TextView
import com.ch.mwrj.views.dialogfragment.Popup

class UserHintNoAgreeClick(
    private val popup: Popup, private val noAgree: () -> Unit
) : ((TextView) -> Unit) {
    operator override fun invoke(it: TextView) {
        Popup.close(popup)
        noAgree.invoke()
    }
}
