package com.android.base.device

import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.WifiManager
import android.provider.Settings
import android.telephony.TelephonyManager
import com.android.base.application.BaseApp
import java.net.NetworkInterface
import java.util.UUID

/**
 * The device's identifiers. The ones behind phone permissions are read only once init was given
 * enable = true; load reads them all.
 */
object DeviceIds {
    private var enabled = false

    @JvmStatic
    var imei: String = ""
        private set

    @JvmStatic
    var androidId: String = ""
        private set

    /** The imei where it can be read, else the android id, else a random id kept for the process. */
    @JvmStatic
    var deviceId: String = ""
        private set

    @JvmStatic
    fun init(context: Context, enable: Boolean) {
        enabled = enable
    }

    @SuppressLint("HardwareIds", "MissingPermission")
    @JvmStatic
    fun load(context: Context) {
        androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        imei = if (enabled) {
            try {
                (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).imei ?: ""
            } catch (e: Exception) {
                ""
            }
        } else ""
        deviceId = imei.ifEmpty { androidId.ifEmpty { deviceId.ifEmpty { UUID.randomUUID().toString() } } }
    }

    /** The wlan0 hardware address, or the Wi-Fi one the system reports, or "" without either. */
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getMac(): String {
        val hardware = try {
            NetworkInterface.getByName("wlan0")?.hardwareAddress
        } catch (e: Exception) {
            null
        }
        if (hardware != null && hardware.isNotEmpty()) return hardware.joinToString(":") { "%02x".format(it) }
        val wifi = BaseApp.instance().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
        @Suppress("DEPRECATION")
        return wifi?.connectionInfo?.macAddress ?: ""
    }
}
