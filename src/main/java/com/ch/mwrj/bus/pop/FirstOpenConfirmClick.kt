/*
 * Confirm handler that dismisses the popup first and only then runs the callback, so the callback
 * acts after dismissal has been requested.
 */
package com.ch.mwrj.bus.pop

import com.android.base.callback.Callback
import com.ch.mwrj.views.dialogfragment.Popup
import com.ch.mwrj.views.view.textview.UiTextView

class FirstOpenConfirmClick(
    private val popup: Popup, private val onClickCall: Callback
) : ((UiTextView) -> Unit) {
    operator override fun invoke(it: UiTextView) {
        popup.dismiss()
        onClickCall.back()
    }
}
