/*
 * Binds a timer-money popup whose check icon's visibility holds the choice. Tapping the check row
 * flips that icon and copies the state into the caller's valueFlag: 0 when checked and 1
 * otherwise. Confirm reads the icon rather than the flag, passes the same code to onClickCall,
 * then dismisses.
 */
package com.ch.mwrj.bus.pop

import android.util.Log
import android.view.View
import com.android.base.callback.IntCallback
import com.ch.mwrj.databinding.FragmentTimerMoneyBinding
import com.ch.mwrj.views.dialogfragment.Popup
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.internal.Ref

class DownTimeMoneyOverlay(
    private val onClickCall: IntCallback,
    private val valueFlag: Ref.IntRef,
) : ((Popup, View, CompositeDisposable?) -> Unit) {
    operator override fun invoke(popup: Popup, view: View, disposable: CompositeDisposable?) {
        val binding = FragmentTimerMoneyBinding.bind(view)
        // The callback runs before dismiss, so the caller gets the choice while the popup is still
        // showing.
        binding.tvConfirm.setOnClickListener {
            if (binding.ivCheck.visibility == View.VISIBLE) {
                Log.e(NDialog.logTag, "onClickCall.back(0)")
                onClickCall.back(0)
            } else {
                onClickCall.back(1)
            }
            popup.dismiss()
        }
        // Toggles the check mark; valueFlag is 0 while checked and 1 otherwise
        binding.layoutCheck.setOnClickListener {
            if (binding.ivCheck.visibility == View.VISIBLE) {
                binding.ivCheck.visibility = View.INVISIBLE
                valueFlag.element = 1
            } else {
                binding.ivCheck.visibility = View.VISIBLE
                valueFlag.element = 0
            }
        }
    }
}
