/*
 * A single shared instance whose permissionConfig property, on every read, posts an empty map to
 * "config/mj" and returns the reply typed as VmMj.
 */
package com.ch.mwrj.data.remote.api.service

import com.ch.mwrj.bus.net.remote.model.VmMj
import io.reactivex.Observable

class MjApiService private constructor() {

    /** The audit (mj) config; each read is a new request. */
    val permissionConfig: Observable<VmMj>
        get() = ApiClient.getInstance().post("config/mj", emptyMap(), VmMj::class.java)

    companion object {
        val instance = MjApiService()
    }
}
