/*
 * Wraps the root view that Popup.show inflates and hands listeners its child views by id.
 */
package com.ch.mwrj.views.dialogfragment

import android.view.View

/**
 * Looks views up in a popup's inflated layout. An id the layout lacks is a programming error and
 * throws.
 */
class PopViewHolder(private val root: View) {

    fun getView(id: Int): View = root.findViewById(id)!!
}
