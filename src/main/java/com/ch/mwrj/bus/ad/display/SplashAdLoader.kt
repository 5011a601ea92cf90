/*
 * Requests a splash ad for a weakly held activity and renders it into a container, or, under one
 * SDK strategy, shows an interstitial in its place. create fills the loader, the setters attach
 * callbacks, and load picks the path from AdConfigData's strategy id. Splash events go through a
 * private listener that looks up the loader's SplashAdListener when each event fires, so clear
 * stops those events and both load results from reaching the caller. On the interstitial path, the
 * splash fail callback fires both when the request fails and when the interstitial is closed.
 */
package com.ch.mwrj.bus.ad.display

import android.app.Activity
import android.view.ViewGroup
import com.android.base.util.Callback
import com.android.base.utils.ScreenUtil
import com.ch.mwrj.bus.ad.listener.SplashAdListener
import com.ch.mwrj.bus.ad.utils.AdPosIds
import com.ch.mwrj.bus.function.helper.ClickGuard
import com.coohua.adsdkgroup.callback.AdLoadCallback
import com.coohua.adsdkgroup.callback.SplashInteractionListener
import com.coohua.adsdkgroup.config.AdConfigData
import com.coohua.adsdkgroup.loader.SdkAdLoader
import com.coohua.adsdkgroup.model.CAdData
import com.coohua.adsdkgroup.model.splash.CAdSplashData
import java.lang.ref.WeakReference

class SplashAdLoader {
    /**
     * Weak so the loader does not keep the activity alive; each use calls get() again and may see
     * null.
     */
    private var activityRef: WeakReference<Activity>? = null
    private var adPage: String? = null
    private var timeout = 0
    private var container: ViewGroup? = null
    private var requestPosId = 0
    private var failCallback: Callback<String>? = null
    private var loadedCallback: Callback<CAdSplashData<*>?>? = null
    private var splashListener: SplashAdListener? = null
    private var adData: CAdSplashData<*>? = null
    /**
     * After clear, splash end and click events and both load results are dropped, because every
     * path reads these fields at the moment it fires.
     */
    fun clear() {
        loadedCallback = null
        failCallback = null
        splashListener = null
    }

    fun setFailCallback(failCallback: Callback<String>?): SplashAdLoader {
        this.failCallback = failCallback
        return this
    }

    fun load(): SplashAdLoader {
        if (ClickGuard.isBlocked()) {
            // A blocked ClickGuard still ends the splash through onAdFinish, so the caller can
            // move on without an ad.
            if (splashListener != null) splashListener!!.onAdFinish()
            return this
        }
        // activityRef is set only by create, so load expects a loader made there; if the activity
        // was already collected, load ends without any callback.
        if (activityRef!!.get() == null) return this
        val strategy = AdConfigData.getInstance().getStrategyId()
        // Strategies 0, 1 and 2 load a splash, 3 uses the interstitial fallback, and any other id
        // makes load do nothing.
        when (strategy) {
            0, 1, 2 -> SdkAdLoader.loadSplash(activityRef?.get(), requestPosId, false, adPage, timeout, object : AdLoadCallback<CAdSplashData<*>> {
                override fun onAdLoad(cAdSplashData: CAdSplashData<*>) {
                    adData = cAdSplashData
                    // The loaded callback receives the ad before the event listener is attached
                    // and before rendering.
                    loadedCallback?.back(cAdSplashData)
                    cAdSplashData.setSplashAdListener(SplashAdEventListener(this@SplashAdLoader))
                    // Rendering is skipped, with no callback, if the activity was collected while
                    // the request was in flight.
                    if (activityRef?.get() != null) adData?.renderSplash(activityRef?.get(), container)
                }

                override fun onAdFail(s: String) {
                    failCallback?.back(s)
                }
            })
            3 -> showInsertFallback()
        }

        return this
    }

    //用插屏广告代替开屏广告
    fun showInsertFallback() {
        // Requires a live activity, because !! throws otherwise. Arguments are positional: the
        // fifth fills adType and the sixth fills adSize.
        InsertAdLoader.create(activityRef!!.get()!!, "开屏换插屏", 0, AdPosIds.getInsertPosId(), ScreenUtil.px2dp(ScreenUtil.getScreenWidth()) - 60, 400)
                .setLoadedCallback(Callback { adData: CAdData<*> -> onFallbackLoaded(adData) })
                .setFailCallback(Callback { s: String -> onInsertRequestError(s) })
                .load()
                .setCloseCallback(Callback { b: Boolean -> onInsertClosed(b) })
    }

    private fun onFallbackLoaded(data: CAdData<*>) {
    }

    /**
     * The interstitial's own error message is dropped and a fixed message is sent instead.
     */
    private fun onInsertRequestError(s: String) {
        failCallback?.back("插屏请求错误")
    }

    /**
     * Closing the fallback interstitial also reports through failCallback, with a different fixed
     * message.
     */
    private fun onInsertClosed(b: Boolean) {
        failCallback?.back("插屏关闭")
    }

    fun setLoadedCallback(loadedCallback: Callback<CAdSplashData<*>?>?): SplashAdLoader {
        this.loadedCallback = loadedCallback
        return this
    }

    companion object SplashAdFactory {

        /**
         * adId becomes the request position id; splashListener receives the end and click events.
         */
        fun create(
                activity: Activity,
                adPage: String?,
                timeout: Int,
                container: ViewGroup?,
                adId: Int,
                splashListener: SplashAdListener?,
        ): SplashAdLoader {
            val loader = SplashAdLoader()
            loader.activityRef = WeakReference(activity)
            loader.adPage = adPage
            loader.timeout = timeout
            loader.container = container
            loader.requestPosId = adId
            loader.splashListener = splashListener
            return loader
        }

        /**
         * Error, skip and time-over all end the splash through onAdFinish, a click goes to
         * onAdClick, and show is ignored.
         */
        private class SplashAdEventListener(loader: SplashAdLoader) : SplashInteractionListener {
            private val loader: SplashAdLoader
            override fun onError(s: String) {
                if (loader.splashListener != null) loader.splashListener!!.onAdFinish()
            }

            override fun onAdShow() {}
            override fun onAdSkip() {
                if (loader.splashListener != null) loader.splashListener!!.onAdFinish()
            }

            override fun onAdTimeOver() {
                if (loader.splashListener != null) loader.splashListener!!.onAdFinish()
            }

            override fun onAdClicked() {
                if (loader.splashListener != null) loader.splashListener!!.onAdClick()
            }

            init {
                this.loader = loader
            }
        }
    }
}
