/*
 * Requests an interstitial ad sized from the screen width and renders it as soon as it arrives. A
 * caller builds a loader with create, attaches callbacks, then calls load. The SDK callback stores
 * the returned ad, renders it on the stored activity and hooks two private listeners to it. Those
 * listeners hold the loader and read its close callback and dislike listener only when an event
 * fires, so values set after load still take effect if set before the event.
 */
package com.ch.mwrj.bus.ad.display

import android.app.Activity
import android.view.View
import com.android.base.util.Callback
import com.android.base.utils.ScreenUtil
import com.ch.mwrj.bus.function.helper.ClickGuard
import com.coohua.adsdkgroup.callback.AdEventListener
import com.coohua.adsdkgroup.callback.AdLoadCallback
import com.coohua.adsdkgroup.callback.DislikeListener
import com.coohua.adsdkgroup.config.BaseAdRequestConfig
import com.coohua.adsdkgroup.loader.SdkAdLoader
import com.coohua.adsdkgroup.model.CAdData

/**
 * 插屏广告请求视图加载器
 */
class InsertAdLoader {
    private var adPage: String? = null
    private var position: Int = 0
    private var requestPosId = 0
    private var adType = 0
    private var adSize = 0
    private var activity: Activity? = null
    private var failCallback: Callback<String>? = null
    private var loadedCallback: Callback<CAdData<*>>? = null
    /**
     * Holds the last ad delivered to onAdLoad; another successful load on the same loader replaces
     * it.
     */
    private var adData: CAdData<*>? = null
    private var dislikeListener: DislikeListener? = null
    private var closeCallback: Callback<Boolean>? = null

    fun setFailCallback(failCallback: Callback<String>?): InsertAdLoader {
        this.failCallback = failCallback
        return this
    }

    fun load(): InsertAdLoader {
        // When ClickGuard blocks, load returns at once with no request, and neither the loaded nor
        // the fail callback is called.
        if (ClickGuard.isBlocked()) {
            return this
        }
        // Width in dp is the screen width converted by ScreenUtil.px2dp minus 60, and height keeps
        // a 2:3 ratio with integer division: a 360 dp result gives 300 by 450, and a 361 dp result
        // gives 301 by 451.
        val width = ScreenUtil.px2dp(ScreenUtil.getScreenWidth()) - 60
        val height = width * 3 / 2
        val config = BaseAdRequestConfig.Builder()
                .setRequestPosId(requestPosId)
                .setGoldPostion(false)
                .setAdPage(adPage)
                .setAdWidth(width)
                .setAdHeight(height)
                .setPosition(position)
                .build()
        // The request uses the activity stored by create, and both outcomes arrive through this
        // anonymous callback.
        SdkAdLoader.loadInsertAd(activity, config, object : AdLoadCallback<CAdData<*>> {
            override fun onAdLoad(cAdData: CAdData<*>) {
                // The loaded callback runs before the ad is stored, rendered or given listeners,
                // so at that moment it has no event or dislike listener yet.
                loadedCallback?.back(cAdData)
                adData = cAdData
                adData!!.setAdEventListener(InsertAdEventListener(this@InsertAdLoader))
                // Rendering is requested right away on load; callers have no separate show step.
                adData!!.renderScreen(activity)
                adData!!.setDislikeListener(InsertAdDislikeListener(this@InsertAdLoader))
            }

            override fun onAdFail(s: String) {
                // The SDK's failure message is passed through unchanged.
                failCallback?.back(s)
            }
        })
        return this
    }

    fun setCloseCallback(closeCallback: Callback<Boolean>?): InsertAdLoader {
        this.closeCallback = closeCallback
        return this
    }

    fun setLoadedCallback(loadedCallback: Callback<CAdData<*>>?): InsertAdLoader {
        this.loadedCallback = loadedCallback
        return this
    }

    companion object InsertAdFactory {

        /**
         * Forwards only the close event, as true, to the loader's close callback; every other
         * event is ignored.
         */
        private class InsertAdEventListener(loader: InsertAdLoader) : AdEventListener {
            private val loader: InsertAdLoader

            override fun onAdClick(view: View) {}
            override fun onRenderSuccess() {}
            override fun onAdClose() {
                if (loader.closeCallback != null) {
                    loader.closeCallback!!.back(true)
                }
            }

            override fun onRenderFail() {}
            override fun onADStatusChanged() {}
            override fun onAdShow() {}
            override fun onAdSkip() {}

            init {
                this.loader = loader
            }
        }

        /**
         * Forwards a chosen dislike option, with its position and value, to the loader's
         * dislikeListener; cancel is ignored.
         */
        private class InsertAdDislikeListener(loader: InsertAdLoader) : DislikeListener {
            private val loader: InsertAdLoader

            override fun onCancel() {}
            override fun onSelected(position: Int, value: String) {
                loader.dislikeListener?.onSelected(position, value)
            }

            init {
                this.loader = loader
            }
        }

        /**
         * Fills the private request fields, which have no setters; callers then chain the callback
         * setters and load.
         */
        fun create(activity: Activity, adPage: String?, position: Int, requestPosId: Int, adType: Int, adSize: Int): InsertAdLoader {
            val loader = InsertAdLoader()
            loader.activity = activity
            loader.adPage = adPage
            loader.position = position
            loader.requestPosId = requestPosId
            loader.adType = adType
            loader.adSize = adSize
            return loader
        }
    }
}
