package com.ch.mwrj.bus.ad

import com.android.base.common.LogUtils
import com.ch.mwrj.bus.ad.utils.AdPosIds
import com.ch.mwrj.bus.function.helper.ClickGuard
import com.coohua.adsdkgroup.callback.AdLoadCallback
import com.coohua.adsdkgroup.config.BaseAdRequestConfig
import com.coohua.adsdkgroup.loader.SdkAdLoader
import com.coohua.adsdkgroup.model.video.CAdVideoData

/** Keeps the ad SDK warm: once the config is in, a rewarded video is requested ahead of the first show. */
class AdManager private constructor() {

    fun preload() {
        if (ClickGuard.isBlocked()) return
        val config = BaseAdRequestConfig.Builder()
                .setRequestPosId(AdPosIds.VIDEO)
                .setGoldPostion(false)
                .setAdPage("preload")
                .build()
        SdkAdLoader.loadVideo(null, config, object : AdLoadCallback<CAdVideoData<*>> {
            override fun onAdLoad(adData: CAdVideoData<*>?) {
                LogUtils.print("激励视频预加载成功")
            }

            override fun onAdFail(s: String?) {
                LogUtils.print("激励视频预加载失败 $s")
            }
        })
    }

    companion object {
        @JvmStatic
        val instance by lazy { AdManager() }

        /** Rewarded-video requests made in this process. */
        @JvmStatic
        var videoRequests = 0
            private set

        /** Called before each rewarded-video request. */
        @JvmStatic
        fun onVideoRequest() {
            videoRequests++
            LogUtils.print("激励视频请求 $videoRequests")
        }
    }
}
