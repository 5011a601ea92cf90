/*
 * Runs the splash start-up end to end under Robolectric, against a backend that serves a per-test
 * copy of stubs/backend/data, so edits to mj.json or config.json affect only one test. Each test
 * launches SplashActivity for a channel, grants the permission request when one comes, waits
 * through awaitMain for a route, then checks what the start-up wrote to the stores. Popups left
 * open by earlier tests are recorded in stale during setUp and subtracted, so shown() and tap()
 * see only this test's popups. The AdSdkManager and DeviceID fields are reset before each test
 * because every test shares them.
 */
package com.ch.mwrj.bus.page.initialize

import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import backend.BackendServer
import com.alibaba.fastjson.JSON
import com.ch.mwrj.R
import com.ch.mwrj.awaitMain
import com.ch.mwrj.startBackend
import com.ch.mwrj.bus.application.App
import com.ch.mwrj.bus.function.helper.MPermission
import com.ch.mwrj.bus.page.splash.SplashActivity
import com.ch.mwrj.prefs.AppInfoStore
import com.ch.mwrj.prefs.BusConfStore
import com.ch.mwrj.prefs.LocalSpData
import com.ch.mwrj.prefs.UserData
import com.ch.mwrj.views.dialogfragment.Popup
import com.coohua.adsdkgroup.core.AdSdkManager
import com.github.gzuliyujiang.oaid.DeviceID
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class StartupTest {
    @get:Rule
    val folder = TemporaryFolder()
    private lateinit var data: File
    private lateinit var backend: BackendServer
    private lateinit var stale: List<Popup>

    @Before
    fun setUp() {
        // The data is copied into a temporary folder, so edit and delete change only this test's
        // copy, which TemporaryFolder removes afterwards.
        data = folder.newFolder("data")
        File("stubs/backend/data").copyRecursively(data)
        backend = startBackend(data.path)
        stale = Popup.showing
        AdSdkManager.lockCode = 0
        AdSdkManager.lockFailed = false
        DeviceID.oaid = null
    }

    /**
     * Stops the backend after every test, whether it passed or failed.
     */
    @After
    fun tearDown() = backend.stop()

    /**
     * Reads one JSON file from the copy, sets a single top-level key and writes the file back,
     * leaving the other keys as they were.
     */
    private fun edit(name: String, key: String, value: Any) {
        val json = JSON.parseObject(File(data, name).readText())
        json[key] = value
        File(data, name).writeText(json.toJSONString())
    }

    /**
     * The channel is set before the activity is built, because the start-up path is chosen from
     * it, as channelPicksTheStartUp checks.
     */
    private fun launch(channel: String): ActivityController<SplashActivity> {
        AppInfoStore.channel = channel
        return Robolectric.buildActivity(SplashActivity::class.java).setup()
    }

    /**
     * Waits for a request and answers it with every asked permission granted. If no request ever
     * comes, the test times out here.
     */
    private fun grant(activity: SplashActivity) {
        awaitMain("a permission request") { shadowOf(activity).lastRequestedPermission != null }
        val asked = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
    }

    /**
     * The message is built when the wait starts, so on a timeout it shows the route the activity
     * had at that point, not the last one.
     */
    private fun route(activity: SplashActivity, expected: String) = awaitMain("route $expected, at ${activity.route}") { activity.route == expected }

    /**
     * Subtracting a list removes every element found in stale, leaving only the popups shown since
     * setUp or since stale was last reset.
     */
    private fun shown() = Popup.showing - stale

    /**
     * Clicks a view in the newest popup. It throws if nothing is shown, from last() on an empty
     * list, or if the layout lacks the id, from !!.
     */
    private fun tap(id: Int) = shown().last().view!!.findViewById<android.view.View>(id)!!.performClick()

    @Test
    fun channelPicksTheStartUp() {
        // Reads the private field init from a fresh ConfigContext for each channel, and each
        // channel must map to exactly the listed class, with huawei giving ChannelInit.
        val field = ConfigContext::class.java.getDeclaredField("init").apply { isAccessible = true }
        mapOf("yyb" to YybInit::class, "hx" to HXInit::class, "huawei" to ChannelInit::class, "ttfbzy" to TtfbzyInit::class, "normal" to NormalInit::class)
            .forEach { (channel, init) ->
                AppInfoStore.channel = channel
                // The channel is the assertion message, so a failure names the channel that picked
                // the wrong class.
                assertEquals(channel, init.java, field.get(ConfigContext())!!.javaClass)
            }
    }

    @Test
    fun launcherFromTheManifestAsksPermissionsRegistersAndGoesToLogin() {
        val app = RuntimeEnvironment.getApplication()
        // The manifest must name App as the application class.
        assertTrue(app is App)
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The launcher comes from the manifest's launch intent and must be SplashActivity or a
        // subclass of it, since asSubclass throws otherwise.
        val launcher = Class.forName(intent.component!!.className).asSubclass(SplashActivity::class.java)
        val activity = Robolectric.buildActivity(launcher, intent).setup().get()
        grant(activity)
        route(activity, SplashActivity.ROUTE_LOGIN)
        // A completed first launch clears the first-open flag and counts one splash showing. It
        // also stores a user id equal to the second "_"-separated part of the access key, so
        // "ak_7_x" gives "7".
        assertFalse(LocalSpData.isFirstOpen())
        assertEquals(UserData.getAccessKey().split("_")[1], UserData.getUserId())
        assertEquals(1, LocalSpData.getShowSplashTimes())
        assertTrue(LocalSpData.getCheckState())
    }

    @Test
    fun firstOpenPopupAgreeGoesOnDisagreeFinishesAndALaterLaunchSkipsIt() {
        // For hx, a first open shows the first-open hint popup, and disagreeing finishes the
        // activity.
        val refused = launch("hx").get()
        assertEquals(R.layout.pop_first_open_hint, shown().last().layoutId)
        tap(R.id.disagree_btn)
        assertTrue(refused.isFinishing)

        // First open is still set after a refusal, so the popup comes back, and agreeing continues
        // to the permissions and then to login.
        val agreed = launch("hx").get()
        tap(R.id.agree_btn)
        grant(agreed)
        route(agreed, SplashActivity.ROUTE_LOGIN)
        assertFalse(LocalSpData.isFirstOpen())

        // stale is reset, so the popups from the earlier launches are not counted, and a third
        // launch must show none.
        stale = Popup.showing
        launch("hx")
        assertTrue(shown().isEmpty())
    }

    @Test
    fun grantedBranchGoesOnWithoutAskingAndCachesTheAuditConfig() {
        // Clears first open so the hint popup does not get in the way of what this test checks.
        LocalSpData.setFirstOpen(false)
        // With isCheckPermission true, the huawei path routes to login without any permission
        // request and keeps the parsed config in MPermission.cachedMj.
        edit("mj.json", "isCheckPermission", true)
        val activity = launch("huawei").get()
        route(activity, SplashActivity.ROUTE_LOGIN)
        assertNull(shadowOf(activity).lastRequestedPermission)
        assertTrue(MPermission.cachedMj!!.isCheckPermission)
        assertTrue(MPermission.instance.isCalendarEnabled)
    }

    @Test
    fun failedAuditSkipsLockAndPermissions() {
        LocalSpData.setFirstOpen(false)
        // isAndroidPass false wins over lock code 1: the check state stays false, the device is
        // not marked locked and no permission is asked.
        edit("mj.json", "isAndroidPass", false)
        AdSdkManager.lockCode = 1
        val activity = launch("huawei").get()
        route(activity, SplashActivity.ROUTE_LOGIN)
        assertFalse(LocalSpData.getCheckState())
        assertFalse(AppInfoStore.locked)
        assertNull(shadowOf(activity).lastRequestedPermission)
    }

    @Test
    fun missingAuditConfigFallsBackToTheLockCheck() {
        LocalSpData.setFirstOpen(false)
        // Without mj.json the start-up still asks for permissions and applies lock code 1.
        File(data, "mj.json").delete()
        AdSdkManager.lockCode = 1
        val activity = launch("hx").get()
        grant(activity)
        route(activity, SplashActivity.ROUTE_LOGIN)
        assertTrue(AppInfoStore.locked)
    }

    @Test
    fun failedRegistrationIsTriedOnceMoreAndReported() {
        // With the backend stopped every request fails. Registration is reported twice, as
        // attempts 0 and 1, and the activity never routes or stores an access key.
        backend.stop()
        val activity = launch("normal").get()
        grant(activity)
        // The logs are matched by the tag that ErrorReporter writes under.
        awaitMain("two reports") { ShadowLog.getLogsForTag("ErrorReporter").size == 2 }
        val reports = ShadowLog.getLogsForTag("ErrorReporter").map { it.msg }
        assertTrue(reports[0].contains("register error 0") && reports[1].contains("register error 1"))
        assertNull(activity.route)
        assertEquals("", UserData.getAccessKey())
    }

    @Test
    fun configIsAppliedAndAKnownUserGoesToMain() {
        // An access key of the form ak_7_x marks a known user, so the route is main instead of
        // login.
        UserData.setAccessKeyAndUserId("ak_7_x")
        edit("config.json", "scanVideoLimit", 20)
        // The adConfig entry with "normal": true makes the start-up set tfCheck, and
        // scanVideoLimit 20 is copied into BusConfStore.
        edit("config.json", "adConfig", JSON.parseObject("{\"20\":{\"1.1.3c\":{\"normal\":true}}}"))
        val activity = launch("normal").get()
        grant(activity)
        route(activity, SplashActivity.ROUTE_MAIN)
        assertEquals(20, BusConfStore.scanVideoLimit)
        assertTrue(AppInfoStore.tfCheck)
    }

    @Test
    fun splashAdShowsOnceTheLaunchCountReachesShowAdThenGoesToMain() {
        UserData.setAccessKeyAndUserId("ak_7_x")
        // With isShowAd at 3, a launch at count 2 skips the ad and leaves the count at 3. The next
        // launch, at count 3, routes through the splash ad and leaves the count at 4.
        edit("config.json", "isShowAd", 3)
        LocalSpData.setShowSplashTimes(2)
        val skipped = launch("normal").get()
        grant(skipped)
        route(skipped, SplashActivity.ROUTE_MAIN)
        assertEquals(3, LocalSpData.getShowSplashTimes())

        val shown = launch("normal").get()
        grant(shown)
        // Both routes are awaited in order, the splash ad first and then main.
        route(shown, SplashActivity.ROUTE_SPLASH)
        route(shown, SplashActivity.ROUTE_MAIN)
        assertEquals(4, LocalSpData.getShowSplashTimes())
    }

    @Test
    fun failedConfigStillRoutes() {
        UserData.setAccessKeyAndUserId("ak_7_x")
        // Without config.json a known user still reaches main.
        File(data, "config.json").delete()
        val activity = launch("normal").get()
        grant(activity)
        route(activity, SplashActivity.ROUTE_MAIN)
    }

    @Test
    fun lockQueryStoresLockedAndOcpcAndAFailedQueryCountsAsLocked() {
        // Lock code 1 with ocpc true stores both flags. The wait on ocpc is needed because the
        // lock result lands after the route.
        AdSdkManager.lockCode = 1
        AdSdkManager.ocpc = true
        val activity = launch("normal").get()
        grant(activity)
        route(activity, SplashActivity.ROUTE_LOGIN)
        awaitMain("the lock result") { AppInfoStore.ocpc }
        assertTrue(AppInfoStore.locked)

        // After a failed lock query the test waits for ocpc to clear and expects locked to be
        // true.
        AdSdkManager.lockFailed = true
        val failed = launch("normal").get()
        grant(failed)
        awaitMain("the lock fallback") { !AppInfoStore.ocpc }
        assertTrue(AppInfoStore.locked)
    }

    @Test
    fun deviceIdentityOaidAndLocationAreStored() {
        // The start-up must store the oaid and the GPS last known location, with latitude and
        // longitude joined by a comma.
        DeviceID.oaid = "oaid-1"
        val location = Location(LocationManager.GPS_PROVIDER).apply { latitude = 30.5; longitude = 114.25 }
        val manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location)
        val activity = launch("normal").get()
        grant(activity)
        route(activity, SplashActivity.ROUTE_LOGIN)
        assertEquals("oaid-1", AppInfoStore.oaid)
        assertEquals("30.5,114.25", AppInfoStore.getLocationString())
    }

    @Test
    fun leavingDropsTheRequestsInFlight() {
        val controller = launch("normal")
        grant(controller.get())
        // Destroying right after the grant, then waiting and idling, must leave route null, so
        // replies that arrive after destroy are not acted on.
        controller.pause().stop().destroy()
        // The 500 ms sleep gives background replies time to arrive before the looper runs their
        // results.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(controller.get().route)
    }

    @Test
    fun parseConfigFlagReadsTheVersionEntryAndChannelOverride() {
        // null, or a non-object entry, gives false. An entry under key 19 gives false, and one
        // under 20 gives true. A "1.1.3c" object containing "normal": true overrides a false
        // "1.1.3", while one naming only another channel gives false even when "1.1.3" is true.
        val init = NormalInit()
        fun flag(json: String?) = init.parseConfigFlag(json?.let { JSON.parseObject(it) })
        assertFalse(flag(null))
        assertFalse(flag("{\"19\":{\"1.1.3\":true}}"))
        assertTrue(flag("{\"20\":{\"1.1.3\":true}}"))
        assertTrue(flag("{\"20\":{\"1.1.3c\":{\"normal\":true},\"1.1.3\":false}}"))
        assertFalse(flag("{\"20\":{\"1.1.3c\":{\"hx\":true},\"1.1.3\":true}}"))
        assertFalse(flag("{\"20\":\"broken\"}"))
    }
}
