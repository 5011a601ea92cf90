/*
 * Exercises the splash, insert and rewarded-video loaders under Robolectric. Listener and callback
 * objects record every event as a string in events, and each test compares that list with the
 * exact expected sequence, so order and count both matter. setUp resets the static state the tests
 * change, which outlives a single test: the lock flag, the last video show time, the strategy id,
 * the exposure flag, failMessage and videoRenderType. Outcomes that arrive asynchronously appear
 * only after idle() runs the main looper's queued tasks.
 */
package com.ch.mwrj.bus.ad

import android.app.Activity
import android.os.Looper
import com.android.base.helper.Action
import com.android.base.util.Callback
import com.ch.mwrj.bus.ad.display.InsertAdLoader
import com.ch.mwrj.bus.ad.display.SplashAdLoader
import com.ch.mwrj.bus.ad.display.VideoAdLoader
import com.ch.mwrj.bus.ad.listener.RewardAdListener
import com.ch.mwrj.bus.ad.listener.SplashAdListener
import com.ch.mwrj.bus.ad.utils.AdPosIds
import com.ch.mwrj.prefs.AppInfoStore
import com.coohua.adsdkgroup.AdSdkManager
import com.coohua.adsdkgroup.config.AdConfigData
import com.coohua.adsdkgroup.loader.SdkAdLoader
import com.coohua.adsdkgroup.model.CAdData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdLoadersTest {
    private lateinit var activity: Activity
    private val events = mutableListOf<String>()

    private val splashListener = object : SplashAdListener {
        override fun onAdFinish() { events += "finish" }
        override fun onAdClick() { events += "click" }
    }
    private val rewardListener = object : RewardAdListener {
        override fun videoComplete(ecpm: Double) { events += "complete $ecpm" }
        override fun videoSkipped() { events += "skipped" }
    }
    /**
     * Records the failure text after "fail ", so a message "x" becomes "fail x".
     */
    private val fail = Callback<String> { events += "fail $it" }

    @Before
    fun setUp() {
        AppInfoStore.locked = false
        // Reset to 0, so a video shown by an earlier test does not trigger the frequency callback
        // here.
        VideoAdLoader.updateLastShowTime(0)
        AdConfigData.getInstance().strategyId = 0
        AdSdkManager.getInstance().isExposureAllowed = true
        SdkAdLoader.failMessage = null
        SdkAdLoader.videoRenderType = 1
        // Each test gets a fresh, fully set-up activity.
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /**
     * Runs every task queued on the main looper, including tasks posted while it runs, before
     * returning.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Builds a fresh splash loader on each call, wired to the recording listener and the fail
     * callback, so a test can load several in turn.
     */
    private fun splash() = SplashAdLoader.create(activity, "开屏", 3000, null, AdPosIds.getSplashPosId(), splashListener).setFailCallback(fail)

    /**
     * Builds a fresh rewarded-video loader on each call, wired to the recording reward listener
     * and the fail callback.
     */
    private fun video() = VideoAdLoader.create(activity, "任务", 0, rewardListener, 1).setFailCallback(fail)

    @Test
    fun sdkSplashEndsByOnAdFinish() {
        // Strategies 0, 1 and 2 each end in exactly one finish event and no failure, so three
        // loads give three finishes in order.
        for (strategy in 0..2) {
            AdConfigData.getInstance().strategyId = strategy
            splash().load()
            idle()
        }
        assertEquals(listOf("finish", "finish", "finish"), events)
    }

    @Test
    fun insertFallbackEndsThroughFailCallbackOnClose() {
        // Strategy 3 ends through the fail callback with the insert-close message instead, and
        // records no finish event.
        AdConfigData.getInstance().strategyId = 3
        splash().load()
        idle()
        assertEquals(listOf("fail 插屏关闭"), events)
    }

    @Test
    fun failedSplashLoadPassesTheSdkMessage() {
        // A non-null failMessage makes the load fail, and the message reaches the fail callback
        // unchanged after the "fail " prefix.
        SdkAdLoader.failMessage = "no fill"
        splash().load()
        idle()
        assertEquals(listOf("fail no fill"), events)
    }

    @Test
    fun blockedSplashFinishesAtOnce() {
        // With the device locked, finish arrives synchronously inside load, before any idle, and
        // idling afterwards adds no second event.
        AppInfoStore.locked = true
        splash().load()
        assertEquals(listOf("finish"), events)
        idle()
        assertEquals(listOf("finish"), events)
    }

    @Test
    fun clearedSplashStaysSilent() {
        // clear is called right after load, before idle runs the queued work, and it must suppress
        // every callback, finish and fail alike.
        splash().load().clear()
        idle()
        assertEquals(emptyList<String>(), events)
    }

    @Test
    fun insertReportsLoadedAndClose() {
        var loaded: CAdData<*>? = null
        // The loaded callback must receive ad data and the close callback must report true, with
        // nothing else recorded.
        InsertAdLoader.create(activity, "插屏", 0, AdPosIds.getInsertPosId(), 0, 0)
                .setLoadedCallback(Callback<CAdData<*>> { loaded = it })
                .setCloseCallback(Callback<Boolean> { events += "close $it" })
                .load()
        idle()
        assertNotNull(loaded)
        assertEquals(listOf("close true"), events)
    }

    @Test
    fun rewardedVideoPaysEcpmThenCoolsDown() {
        // With ecpm 250 the reward listener receives 250.0 as a Double. A second video shown
        // straight after is turned away through the frequency callback and never completes.
        SdkAdLoader.videoEcpm = 250
        video().showVideo(null)
        idle()
        assertEquals(listOf("complete 250.0"), events)
        video().setFrequencyCallback(Action { events += "frequency" }).showVideo(null)
        idle()
        assertEquals(listOf("complete 250.0", "frequency"), events)
    }

    @Test
    fun exhaustedExposureReportsLimit() {
        // There is no idle here, because the exposure refusal is reported synchronously from
        // showVideo.
        AdSdkManager.getInstance().isExposureAllowed = false
        video().showVideo(null)
        assertEquals(listOf("fail 曝光限制"), events)
    }

    @Test
    fun renderType2ReportsError() {
        // Render type 2 makes the video fail with "error" instead of completing.
        SdkAdLoader.videoRenderType = 2
        video().showVideo(null)
        idle()
        assertEquals(listOf("fail error"), events)
    }
}
