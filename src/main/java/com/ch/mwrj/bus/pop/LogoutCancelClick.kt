package com.ch.mwrj.bus.pop

import android.widget.TextView
import com.ch.mwrj.views.dialogfragment.Popup

class LogoutCancelClick(
    private val popup: Popup
) : ((TextView) -> Unit) {
    operator override fun invoke(it: TextView) {
        // Cancelling only closes the popup; the user stays logged in.
        Popup.close(popup)
    }
}
