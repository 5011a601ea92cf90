/*
 * Loads and plays a rewarded video for an activity, with a cooldown between rewarded views that
 * every loader shares. showVideo checks the click guard, the SDK exposure limit and the cooldown
 * before loadVideo builds the request. The request callback plays a loaded ad and attaches a
 * reward listener that shares its rewarded flag. On close, that flag decides between reporting
 * completion with the eCPM and starting the cooldown, or reporting a skip.
 */
package com.ch.mwrj.bus.ad.display

import android.app.Activity
import android.view.View
import com.android.base.helper.Action
import com.android.base.util.Callback
import com.android.base.util.TextUtil
import com.android.base.common.LogUtils
import com.android.base.utils.ToastUtil
import com.ch.mwrj.bus.ad.AdManager
import com.ch.mwrj.bus.ad.AdStatsReporter
import com.ch.mwrj.bus.ad.listener.RewardAdListener
import com.ch.mwrj.bus.function.helper.ClickGuard
import com.ch.mwrj.prefs.BusConfStore
import com.coohua.adsdkgroup.AdSdkManager
import com.coohua.adsdkgroup.callback.AdLoadCallback
import com.coohua.adsdkgroup.callback.RewardVideoListener
import com.coohua.adsdkgroup.config.BaseAdRequestConfig
import com.coohua.adsdkgroup.loader.SdkAdLoader
import com.coohua.adsdkgroup.model.video.CAdVideoData

class VideoAdLoader {
    private var adPage: String? = null
    private var position = 0
    private var requestPosId = 0
    private var rewardListener: RewardAdListener? = null
    private var failCallback: Callback<String>? = null
    private var loadedCallback: Callback<CAdVideoData<*>>? = null
    /**
     * Called when showVideo refuses because of the cooldown, after the toast is shown.
     */
    private var frequencyCallback: Action? = null

    private var activity: Activity? = null

    fun getActivity(): Activity? = activity

    fun setFailCallback(failCallback: Callback<String>?): VideoAdLoader {
        this.failCallback = failCallback
        return this
    }

    /**
     * Cooldown example: with scanVideoLimit 30 and 12,500 ms since the last rewarded view, 12,500
     * ≤ 30,000, so the request is refused and the toast shows 30 − 12 = 18 seconds. lastShowTime 0
     * means no rewarded view yet, so the first call is never throttled. The check uses <=, so
     * exactly at the limit it still refuses and shows 0 seconds.
     */
    fun showVideo(waterVideo: String?): VideoAdLoader {
        if (isRequestBlocked()) return this
        val thisShowTime = System.currentTimeMillis()
        val intervalTime = thisShowTime - lastShowTime
        if (lastShowTime != 0L && intervalTime <= BusConfStore.scanVideoLimit * 1000) {
            ToastUtil.show("不能频繁观看视频，请于" + (BusConfStore.scanVideoLimit - (thisShowTime - lastShowTime) / 1000) + "秒后重试")
            if (frequencyCallback != null) frequencyCallback!!.call()
            return this
        }
        // A non-empty waterVideo is only shown as a toast before the load; it does not change the
        // request.
        if (TextUtil.isNotEmpty(waterVideo)) {
            ToastUtil.show(waterVideo)
        }
        loadVideo()
        return this
    }

    private fun loadVideo(): VideoAdLoader {
        // Runs for every request that passes the checks, before the SDK result is known.
        AdManager.onVideoRequest()
        val config = BaseAdRequestConfig.Builder()
                .setRequestPosId(requestPosId)
                .setGoldPostion(false)
                .setAdPage(adPage)
                .setPosition(position)
                .build()
        // Each request gets a new load callback and so its own rewarded flag.
        SdkAdLoader.loadVideo(activity, config, VideoAdLoadCallback(this))
        return this
    }

    //广告请求的callback
    private class VideoAdLoadCallback(loader: VideoAdLoader) : AdLoadCallback<CAdVideoData<*>> {
        private val loader: VideoAdLoader
        /**
         * Set by the attached listener's onReward and read on close, where it decides between
         * complete and skipped.
         */
        private var rewarded = false

        override fun onAdLoad(cAdData: CAdVideoData<*>?) {
            // A null ad is reported to failCallback, and nothing is shown.
            if (cAdData == null) {
                loader.failCallback?.back("cAdData==null")
                return
            }
            rewarded = false
            loader.loadedCallback?.back(cAdData)
            LogUtils.print("激励视频加载成功")
            // Render type 1 plays the ad at once and attaches the reward listener after showAd.
            // Type 2 is reported as a failure, and any other type gets only the loaded callback.
            if (cAdData.getRenderType() == 1) {
                cAdData.showAd(loader.activity)
                cAdData.setRewardAdListener(VideoAdRewardListener(loader, this, cAdData))
            } else if (cAdData.getRenderType() == 2) {
                loader.failCallback?.back("error")
            }
        }

        override fun onAdFail(s: String) {
            loader.failCallback?.back(s)
        }

        init {
            this.loader = loader
        }

        private class VideoAdRewardListener(loader: VideoAdLoader, callback: VideoAdLoadCallback, cAdData: CAdVideoData<*>) : RewardVideoListener {
            private val loader: VideoAdLoader
            private val cAdData: CAdVideoData<*>
            private val callback: VideoAdLoadCallback
            override fun onDownloadProgress(current: Long, total: Long) {}
            /**
             * Without a rewardListener, close does nothing: no completion, no cooldown start and
             * no report. Only a rewarded close restarts the shared cooldown, so after a skipped
             * video another request is not throttled by it.
             */
            override fun onAdClose() {
                if (loader.rewardListener != null) {
                    if (callback.rewarded) {
                        if (loader.rewardListener != null) {
                            // The ad's eCPM is passed on as a Double.
                            loader.rewardListener!!.videoComplete(cAdData.getECPM().toDouble())
                        }
                        VideoAdLoader.updateLastShowTime(System.currentTimeMillis())
                        AdStatsReporter.report("activity", 4, 6)
                    } else {
                        if (loader.rewardListener != null) {
                            loader.rewardListener?.videoSkipped()
                        }
                    }
                }
            }

            override fun onReward() {
                callback.rewarded = true
            }

            override fun onVideoComplete() {}
            override fun onAdClick(view: View) {}
            override fun onAdShow() {
                AdStatsReporter.report("activity", 4, 5) //广告被展示
            }

            override fun onInstalled() {}
            override fun onDownloadFinished() {}
            override fun onDownloadStart() {}
            override fun onDownloadFailed() {}

            init {
                this.loader = loader
                this.cAdData = cAdData
                this.callback = callback
            }
        }
    }

    fun setFrequencyCallback(frequencyCallback: Action?): VideoAdLoader {
        this.frequencyCallback = frequencyCallback
        return this
    }

    fun setActivity(activity: Activity?) {
        this.activity = activity
    }

    // 返回true时不请求广告
    private fun isRequestBlocked(): Boolean {
        // ClickGuard is checked first and blocks without any callback; only the exposure limit
        // reports to failCallback.
        if (ClickGuard.isBlocked()) {
            return true
        }
        if (!AdSdkManager.getInstance().isExposureAllowed()) {
            if (failCallback != null) failCallback!!.back("曝光限制")
            return true
        }
        return false
    }

    companion object VideoAdFactory {
        /**
         * Lives in the companion, so the cooldown is shared by every VideoAdLoader; it stays 0
         * until the first rewarded close.
         */
        private var lastShowTime: Long = 0

        fun updateLastShowTime(lastShowTime: Long) {
            VideoAdFactory.lastShowTime = lastShowTime
        }

        /**
         * This activity is the one loadVideo and showAd use, and setActivity can replace it later.
         */
        fun create(activity: Activity, adPage: String?, position: Int,
                   rewardAdListener: RewardAdListener?, requestPosId: Int): VideoAdLoader {
            val loader = VideoAdLoader()
            loader.setActivity(activity)
            loader.adPage = adPage
            loader.position = position
            loader.rewardListener = rewardAdListener
            loader.requestPosId = requestPosId
            return loader
        }
    }
}
