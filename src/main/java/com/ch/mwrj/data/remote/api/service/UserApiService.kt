/*
 * A single shared instance whose accessKey property, on every read, posts the device id, android
 * id, oaid and channel to "user/register" and returns the reply typed as VmAccessKey. The ids are
 * taken from AppInfoStore at the moment of that read, so a value stored later goes out with the
 * next read.
 */
package com.ch.mwrj.data.remote.api.service

import com.ch.mwrj.bus.net.remote.model.VmAccessKey
import com.ch.mwrj.prefs.AppInfoStore
import io.reactivex.Observable

class UserApiService private constructor() {

    /** Registers this device with its ids; each read is a new request. */
    val accessKey: Observable<VmAccessKey>
        get() = ApiClient.getInstance().post(
            "user/register",
            mapOf(
                "deviceId" to AppInfoStore.deviceId,
                "androidId" to AppInfoStore.androidId,
                "oaid" to AppInfoStore.oaid,
                "channel" to AppInfoStore.channel
            ),
            VmAccessKey::class.java
        )

    companion object {
        val instance = UserApiService()
    }
}
