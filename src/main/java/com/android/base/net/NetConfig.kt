package com.android.base.net

/**
 * Server addresses, read as settings so they can point at this machine: the system properties
 * "app.baseUrl" and "app.sensorsUrl".
 */
object NetConfig {

    fun baseUrl(): String = System.getProperty("app.baseUrl", "http://localhost:8866/")

    /** The Sensors Analytics server URL; defaults to "sa" under the base URL. */
    fun sensorsServerUrl(): String = System.getProperty("app.sensorsUrl", baseUrl() + "sa")
}
