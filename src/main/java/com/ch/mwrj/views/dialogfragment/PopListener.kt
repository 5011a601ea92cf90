/*
 * Implemented by callers to hook up a popup's views before the dialog becomes visible.
 */
package com.ch.mwrj.views.dialogfragment

/**
 * Wires the controls of a popup's layout; called once when the popup is shown.
 */
interface PopListener {

    fun bind(viewHolder: PopViewHolder, popup: Popup)
}
