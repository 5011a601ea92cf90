/*
 * Popup settings are made through Builder, whose setters return the builder so calls can be
 * chained. build passes the builder's current values into a new PopConfig. The margin array itself
 * is passed, so the config and the builder share it until setMargin replaces it.
 */
package com.ch.mwrj.views.dialogfragment.model

/**
 * How a popup looks and behaves. Without a config a popup is cancelable, untitled and has no
 * margins. The margins (left, top, right, bottom) are in dp.
 */
class PopConfig private constructor(val cancelable: Boolean, val title: String, val margin: IntArray) {

    class Builder {
        private var cancelable = true
        private var title = ""
        /**
         * Four zeros: left, top, right and bottom, which Popup reads by index 0 to 3 and scales by
         * screen density.
         */
        private var margin = IntArray(4)

        fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

        fun setTitle(title: String) = apply { this.title = title }

        fun setMargin(left: Int, top: Int, right: Int, bottom: Int) = apply { margin = intArrayOf(left, top, right, bottom) }

        fun build() = PopConfig(cancelable, title, margin)
    }
}
