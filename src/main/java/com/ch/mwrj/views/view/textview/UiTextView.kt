package com.ch.mwrj.views.view.textview

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/**
 * The app's text view, used in layouts.
 */
class UiTextView(context: Context, attrs: AttributeSet?) : TextView(context, attrs)
