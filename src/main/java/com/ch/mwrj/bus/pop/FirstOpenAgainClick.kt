package com.ch.mwrj.bus.pop

import android.view.View
import android.widget.ScrollView
import com.ch.mwrj.views.view.textview.UiTextView

class FirstOpenAgainClick(
    private val tvOk: UiTextView,
    private val tvOutApp: UiTextView,
    private val tvAgain: UiTextView,
    private val tvContent: UiTextView,
    private val refuseText: String,
    private val tvNoAgree: UiTextView,
    private val scrollView: ScrollView,
) : ((UiTextView) -> Unit) {
    /**
     * This shows tvOutApp and tvAgain and hides tvOk, tvNoAgree and the scroll view, replacing the
     * text with refuseText.
     */
    operator override fun invoke(it: UiTextView) {
        tvOk.visibility = View.GONE
        tvOutApp.visibility = View.VISIBLE
        tvAgain.visibility = View.VISIBLE
        tvContent.text = refuseText
        tvNoAgree.visibility = View.GONE
        scrollView.visibility = View.GONE
    }
}
