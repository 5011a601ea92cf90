package com.ch.mwrj.bus.pop

import android.widget.TextView
import com.ch.mwrj.prefs.UserData
import com.ch.mwrj.views.dialogfragment.Popup

class LogoutConfirmClick(
    private val popup: Popup
) : ((TextView) -> Unit) {
    operator override fun invoke(it: TextView) {
        // The popup closes first, and only then is the stored user cleared.
        Popup.close(popup)
        UserData.clearUserData()
    }
}
