/*
 * run drives the start-up in a loop. Each round idles the main looper and then reacts to what
 * appeared: each new popup is printed once, a visible agree button is clicked, a new permission
 * request is granted in full, and a new toast or a route change is printed. Any reaction resets
 * the quiet count. Thirty quiet rounds, or 20 s overall, end the loop. The activity is then torn
 * down, and the backend is stopped even if something threw.
 */
package com.ch.mwrj

import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ch.mwrj.bus.page.splash.SplashActivity
import com.ch.mwrj.prefs.AppInfoStore
import com.ch.mwrj.views.dialogfragment.Popup
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Starts the app under Robolectric, its host here, as a new user would (see README: -Dtest=AppMain
 * -Dapp.channel=...). It starts the backend replacement, opens the launcher activity, taps 同意 on
 * the first-open popup, grants the permissions asked for, and prints each popup, toast and route as
 * they come, then where the start-up ended. Not a test: surefire runs it only when asked by name.
 */
@RunWith(RobolectricTestRunner::class)
class AppMain {
    @Test
    fun run() {
        // Started first, so app.baseUrl points at it before the splash activity is built.
        val backend = startBackend("stubs/backend/data")
        try {
            println("channel: " + AppInfoStore.channel)
            val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
            val activity = controller.get()
            // Popups already printed. HashSet.add returns false for a popup seen before, which is
            // how the filter below keeps only new ones.
            val seen = HashSet<Popup>()
            // The last request answered. It is compared by identity, so the same request object is
            // never granted twice.
            var request: Any? = null
            var route: String? = null
            var toasts = 0
            var quiet = 0
            val end = System.currentTimeMillis() + 20_000
            // With a 100 ms sleep per quiet round, the loop ends about 3 s after the last
            // reaction, for example once the route settles, or at the 20 s cap.
            while (quiet < 30 && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                var acted = false
                for (popup in Popup.showing.filter { seen.add(it) }) {
                    println("popup " + activity.resources.getResourceEntryName(popup.layoutId) + ": " + texts(popup.view))
                    acted = true
                }
                // Only the newest popup is checked, and its agree button is clicked on every round
                // for as long as it shows one.
                Popup.showing.lastOrNull()?.view?.findViewById<View>(R.id.agree_btn)?.let {
                    println("  tap 同意")
                    it.performClick()
                    acted = true
                }
                val asked = shadowOf(activity).lastRequestedPermission
                if (asked != null && asked !== request) {
                    request = asked
                    println("permissions asked: " + asked.requestedPermissions.joinToString() + " -> granted")
                    // Calls the activity's result handler directly, with every asked permission
                    // marked as granted.
                    activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                        IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
                    acted = true
                }
                // A rise in the toast count means at least one new toast, but only the latest text
                // is printed, so two toasts in one round print once.
                ShadowToast.shownToastCount().let { count ->
                    if (count > toasts) println("toast: " + ShadowToast.getTextOfLatestToast())
                    toasts = count
                }
                // A changed route counts as a reaction and is printed, including the first
                // non-null route.
                if (activity.route != route) {
                    route = activity.route
                    println("route: " + route)
                    acted = true
                }
                if (acted) quiet = 0 else {
                    quiet++
                    Thread.sleep(100)
                }
            }
            // A null route means the splash screen never routed anywhere.
            println("start-up ended at: " + (route ?: "the splash screen") + (if (activity.isFinishing) " (activity finished)" else ""))
            // Runs the remaining lifecycle steps before the finally block stops the backend.
            controller.pause().stop().destroy()
        } finally {
            backend.stop()
        }
    }

    /**
     * Collects text depth-first. Each TextView, including buttons, which extend it, gives at most
     * 60 characters with line breaks turned into spaces, and empty results are skipped. A group
     * holding "Title" and an empty TextView gives "Title".
     */
    private fun texts(view: View?): String = when (view) {
        is TextView -> view.text.toString().take(60).replace('\n', ' ').ifEmpty { "" }
        is ViewGroup -> (0 until view.childCount).map { texts(view.getChildAt(it)) }.filter { it.isNotEmpty() }.joinToString(" | ")
        else -> ""
    }
}
