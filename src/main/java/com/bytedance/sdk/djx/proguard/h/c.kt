/*
 * Holds a list of DJXEpisodeStatus entries and one status object next to whatever the parent
 * keeps, and turns the parent's d() value into a typed list that is never null.
 */
package com.bytedance.sdk.djx.proguard.h

import com.bytedance.sdk.djx.model.DJXEpisodeStatus

class c : com.bytedance.sdk.djx.proguard.am.a() {
    private var a: List<DJXEpisodeStatus>? = null
    private var b: com.bytedance.sdk.djx.model.c? = null

    fun a(): List<DJXEpisodeStatus>? = a

    fun b(): com.bytedance.sdk.djx.model.c? = b

    /**
     * d() goes through c(), so callers get the typed list with null replaced by an empty list; c()
     * must call super.d() so it doesn't call itself.
     */
    override fun d(): Any? = this.c()

    @Suppress("UNCHECKED_CAST")
    fun c(): List<com.bytedance.sdk.djx.model.f_2?> {
        val episodeList = super.d() as List<com.bytedance.sdk.djx.model.f_2?>?
        return episodeList ?: emptyList()
    }

    fun a(episodeStatuses: List<DJXEpisodeStatus>?) {
        this.a = episodeStatuses
    }

    fun a(statusInfo: com.bytedance.sdk.djx.model.c?) {
        this.b = statusInfo
    }
}
