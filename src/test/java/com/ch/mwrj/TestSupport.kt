/*
 * Helpers the tests share: one starts the backend and sets the app.baseUrl property to it, and the
 * other steps the main looper until a condition holds.
 */
package com.ch.mwrj

import android.os.Looper
import backend.BackendServer
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** Starts the backend replacement on [dataDir] at a free port and points the app's base URL at it. */
fun startBackend(dataDir: String): BackendServer =
    BackendServer.start(0, dataDir).also { System.setProperty("app.baseUrl", "http://localhost:" + it.port() + "/") }

/** Runs the main looper's tasks one at a time, giving background work time, until [done] or 10 s pass. */
fun awaitMain(what: String, done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        // The deadline is checked before every step, so a condition that never holds fails the
        // test with the given description.
        assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
        val looper = shadowOf(Looper.getMainLooper())
        // One task runs per check, so done() is tested after each step. An idle looper sleeps 20
        // ms, giving work on other threads time to post its result.
        if (looper.isIdle) Thread.sleep(20) else looper.runOneTask()
    }
}
