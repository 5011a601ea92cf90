/*
 * Reads the JVM's http.proxyHost and http.proxyPort properties each time init is called, and keeps
 * the result for later readers.
 */
package com.ch.mwrj.sys.proxy

import com.android.base.common.LogUtils

/** Notes whether the device sends its traffic through an HTTP proxy (host:port, or "" for none). */
class ProxyManager private constructor() {
    var proxy: String = ""
        private set

    fun init() {
        val host = System.getProperty("http.proxyHost")
        // A host with no port property gets ":80" appended. proxy stays "" until init runs.
        proxy = if (host.isNullOrEmpty()) "" else host + ":" + (System.getProperty("http.proxyPort") ?: "80")
        LogUtils.print("proxy=" + proxy)
    }

    companion object {
        @JvmStatic
        val instance = ProxyManager()
    }
}
