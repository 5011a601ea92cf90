/*
 * Click handler that closes its popup through Popup.close and ignores the tapped view.
 */
package com.ch.mwrj.bus.pop

import com.ch.mwrj.views.dialogfragment.Popup
import com.ch.mwrj.views.view.textview.UiTextView

class ExplainCloseClick(
    private val popup: Popup,
) : ((UiTextView) -> Unit) {
    operator override fun invoke(it: UiTextView) {
        Popup.close(popup)
    }
}
