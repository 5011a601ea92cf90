/*
 * Binds the logout popup, routing the cancel and confirm texts to LogoutCancelClick and
 * LogoutConfirmClick, each built with this popup so either can act on it.
 */
package com.ch.mwrj.bus.pop

import android.view.View
import com.ch.mwrj.base.ext.ViewClickHelper.click
import com.ch.mwrj.databinding.OverlayLogoutBinding
import com.ch.mwrj.views.dialogfragment.Popup
import io.reactivex.disposables.CompositeDisposable

object LogoutOverlay : ((Popup, View, CompositeDisposable?) -> Unit) {
    operator override fun invoke(popup: Popup, view: View, disposable: CompositeDisposable?) {
        val binding = OverlayLogoutBinding.bind(view)
        binding.tvCancel.click(LogoutCancelClick(popup))
        binding.tvConfirm.click(LogoutConfirmClick(popup))
    }
}
