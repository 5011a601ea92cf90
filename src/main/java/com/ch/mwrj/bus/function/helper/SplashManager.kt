package com.ch.mwrj.bus.function.helper

import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.android.base.application.BaseApp
import com.ch.mwrj.prefs.AppInfoStore

/** Starts the splash's side work: it finds the device's last known location and tells the listeners. */
class SplashManager private constructor() {
    private val listeners = mutableListOf<Listener>()

    interface Listener {
        fun afterPermissionHint()
        fun afterPermissionGranted(init: Boolean)

        /** [contains] tells whether a location fix was found; lat and lon are 0 without one. */
        fun onLocation(lat: Double, lon: Double, contains: Boolean): Boolean
    }

    fun addListener(listener: Listener) {
        if (listener !in listeners) listeners.add(listener)
    }

    fun start() {
        val location = lastKnownLocation()
        if (location != null) {
            AppInfoStore.lat = location.latitude
            AppInfoStore.lon = location.longitude
        }
        listeners.toList().forEach { it.onLocation(location?.latitude ?: 0.0, location?.longitude ?: 0.0, location != null) }
    }

    fun stop() {
        listeners.clear()
    }

    private fun lastKnownLocation(): Location? {
        val manager = BaseApp.instance().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return try {
            manager.getProviders(true).firstNotNullOfOrNull { manager.getLastKnownLocation(it) }
        } catch (e: SecurityException) {
            null
        }
    }

    companion object {
        @JvmStatic
        val instance = SplashManager()
    }
}
