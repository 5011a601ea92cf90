/*
 * The token is a type 3 UUID, an MD5 hash of the UTF-8 bytes of the android id followed by
 * manufacturer and model. Equal inputs therefore always give the same token, and changing any one
 * of them gives a new token.
 */
package com.ch.mwrj.sys.utils

import android.os.Build
import com.ch.mwrj.prefs.AppInfoStore
import java.util.UUID

class DeviceInfo private constructor() {
    /** A stable token of this device, made from its stored android id and model; null before the id is known. */
    val deviceToken: String?
        get() = AppInfoStore.androidId.takeIf { it.isNotEmpty() }
            ?.let { UUID.nameUUIDFromBytes((it + Build.MANUFACTURER + Build.MODEL).toByteArray()).toString() }

    companion object {
        @JvmStatic
        val instance = DeviceInfo()
    }
}
