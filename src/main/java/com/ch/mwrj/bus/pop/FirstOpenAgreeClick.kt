package com.ch.mwrj.bus.pop

import android.text.SpannableString
import android.view.View
import android.widget.ScrollView
import com.ch.mwrj.views.view.textview.UiTextView

class FirstOpenAgreeClick(
    private val tvOk: UiTextView,
    private val tvOutApp: UiTextView,
    private val tvAgain: UiTextView,
    private val tvContent: UiTextView,
    private val agreementText: SpannableString,
    private val tvNoAgree: UiTextView,
    private val scrollView: ScrollView
) : ((UiTextView) -> Unit) {

    /**
     * This is the exact inverse of FirstOpenAgainClick: it restores agreementText, tvOk, tvNoAgree and the
     * scroll view, and hides tvOutApp and tvAgain.
     */
    operator override fun invoke(it: UiTextView) {
        tvOk.visibility = View.VISIBLE
        tvOutApp.visibility = View.GONE
        tvAgain.visibility = View.GONE
        tvContent.text = agreementText
        tvNoAgree.visibility = View.VISIBLE
        scrollView.visibility = View.VISIBLE
    }
}
