/*
 * Agree handler that closes the popup through Popup.close and then invokes the caller's callback.
 */
package com.ch.mwrj.bus.pop

import android.widget.TextView
import com.ch.mwrj.views.dialogfragment.Popup

class UserHintAgreeClick(
    private val popup: Popup, private val onClickCall: () -> Unit
) : ((TextView) -> Unit) {
    operator override fun invoke(it: TextView) {
        Popup.close(popup)
        onClickCall.invoke()
    }
}
