/*
 * A Popup is made by create, configured through its setters, then shown. show inflates the layout,
 * adds the optional title, applies the dp margins and the gravity, runs the PopListener and then
 * the binder, records the popup in the shared opened list and displays the dialog. dismiss closes
 * the dialog, clears the disposables given to the binder and drops the popup from that list.
 * Setters must come before show, because show reads config, gravity and the callbacks at that
 * moment. onBackPressed reads config and onBackListener only when the key is pressed.
 */
package com.ch.mwrj.views.dialogfragment

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.ch.mwrj.views.dialogfragment.model.PopConfig
import io.reactivex.disposables.CompositeDisposable

/**
 * A popup window showing one layout in an android.app.Dialog on top of an activity.
 *
 * setGravity takes a small position number: 1 top, 2 centre, 3 bottom, 4 start (left), 5 end
 * (right); anything else is centre.
 */
class Popup private constructor(val layoutId: Int) {

    /** The inflated layout while the popup is (or was last) shown. */
    var view: View? = null
        private set

    private var listener: PopListener? = null
    private var binder: ((Popup, View, CompositeDisposable) -> Unit)? = null
    private var config = PopConfig.Builder().build()
    private var gravity = Gravity.CENTER
    private var onBackListener: ((Popup) -> Unit)? = null
    private var dialog: Dialog? = null
    /**
     * One CompositeDisposable serves the popup's whole life. dismiss calls clear rather than
     * dispose, so the container still accepts new disposables if the popup is shown again.
     */
    private val disposable = CompositeDisposable()

    fun setListener(listener: PopListener) {
        this.listener = listener
    }

    /** Runs on the layout after the PopListener, with the popup's disposables (cleared on dismiss). */
    fun setBinder(binder: (Popup, View, CompositeDisposable) -> Unit) {
        this.binder = binder
    }

    fun setConfig(config: PopConfig) {
        this.config = config
    }

    fun setGravity(gravity: Int) {
        // For example, setGravity(3) stores Gravity.BOTTOM, while 2 and 0 both fall through to
        // Gravity.CENTER.
        this.gravity = when (gravity) {
            1 -> Gravity.TOP
            3 -> Gravity.BOTTOM
            4 -> Gravity.START
            5 -> Gravity.END
            else -> Gravity.CENTER
        }
    }

    /** Takes over the back press of a cancelable popup (which otherwise just closes it). */
    fun setOnBackListener(onBackListener: (Popup) -> Unit) {
        this.onBackListener = onBackListener
    }

    fun show(activity: Activity) {
        // Inflated with no parent, so the layout_ attributes on the layout's root are not applied.
        // The size comes from the FrameLayout params below.
        val root = LayoutInflater.from(activity).inflate(layoutId, null)
        // An anonymous Dialog subclass, so that the back key goes through this popup's config and
        // onBackListener.
        val dialog = object : Dialog(activity) {
            @Deprecated("Deprecated in Java")
            override fun onBackPressed() {
                // A popup that is not cancelable ignores the back key.
                if (!config.cancelable) return
                val back = onBackListener
                // With a back listener set, the popup stays open unless the listener dismisses it
                // itself.
                if (back != null) back(this@Popup) else this@Popup.dismiss()
            }
        }
        // Must come before setContentView, since requesting a window feature after content has
        // been added throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Converts dp to pixels by multiplying and truncating. A 15 dp margin at density 1.5 gives
        // (22.5).toInt() = 22 px, and the title's 16 dp top padding at density 2 gives 32 px.
        val density = activity.resources.displayMetrics.density
        // A title, when given, is shown above the layout.
        val content = if (config.title.isEmpty()) root else LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            val title = TextView(activity)
            title.text = config.title
            title.textSize = 18f
            title.gravity = Gravity.CENTER
            title.setPadding(0, (16 * density).toInt(), 0, 0)
            addView(title, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(root)
        }
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val m = config.margin
        // m holds left, top, right and bottom in that order, each scaled by density.
        params.setMargins((m[0] * density).toInt(), (m[1] * density).toInt(), (m[2] * density).toInt(), (m[3] * density).toInt())
        dialog.setContentView(content, params)
        // Popups close through their own controls and the back key only.
        dialog.setCanceledOnTouchOutside(false)
        dialog.window?.setGravity(gravity)
        // Set before the callbacks run, so a PopListener or binder can already read popup.view.
        this.view = root
        this.dialog = dialog
        // The PopListener runs before the binder, and both run before the dialog is visible.
        listener?.bind(PopViewHolder(root), this)
        binder?.invoke(this, root, disposable)
        // Added before dialog.show, so Popup.showing lists this popup from here on. The tests use
        // that list to find popups and tap them.
        opened.add(this)
        dialog.show()
    }

    /**
     * Before any show, dialog is null, so only the clearing of disposables and the removal from
     * the list take place.
     */
    fun dismiss() {
        dialog?.dismiss()
        disposable.clear()
        opened.remove(this)
    }

    companion object {
        /**
         * A process-wide list of shown popups in the order they were shown. Each show adds one
         * entry and each dismiss removes one occurrence.
         */
        private val opened = ArrayList<Popup>()

        /** The popups now open, oldest first (a snapshot; read-only). */
        val showing: List<Popup>
            get() = opened.toList()

        /**
         * The only way to get a Popup, since the constructor is private.
         */
        fun create(layoutId: Int) = Popup(layoutId)

        /**
         * This and close both forward to the instance's dismiss.
         */
        fun dismiss(popup: Popup) = popup.dismiss()

        fun close(popup: Popup) = popup.dismiss()
    }
}
