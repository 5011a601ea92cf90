package com.android.base.application

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager

/** Facts about the device and the installed build. */
class AppEnv private constructor(context: Context) {
    val cpu: String = Build.SUPPORTED_ABIS.firstOrNull() ?: ""

    /** Needs READ_PHONE_STATE; without it, or without a SIM, it is empty. */
    val simIccid: String = try {
        @SuppressLint("MissingPermission", "HardwareIds")
        val serial = (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).simSerialNumber
        serial ?: ""
    } catch (e: Exception) {
        ""
    }

    @Suppress("DEPRECATION")
    val versionCode: Int = context.packageManager.getPackageInfo(context.packageName, 0).versionCode

    companion object {
        @JvmStatic
        fun get(): AppEnv = AppEnv(BaseApp.instance())
    }
}
