/*
 * A single shared instance whose config property, on every read, posts an empty map to the
 * "config" path and returns the reply typed as VmConf.
 */
package com.ch.mwrj.data.remote.api.service

import com.ch.mwrj.bus.net.remote.model.VmConf
import io.reactivex.Observable

class ConfigApiService private constructor() {

    /** The app config; each read is a new request. */
    val config: Observable<VmConf>
        get() = ApiClient.getInstance().post("config", emptyMap(), VmConf::class.java)

    companion object {
        val instance = ConfigApiService()
    }
}
