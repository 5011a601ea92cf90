package com.ch.mwrj.prefs

import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.content.Context
import android.os.Process
import android.webkit.WebViewFactory
import com.android.base.application.BaseApp
import com.android.base.application.strategy
import com.android.base.common.LogUtils
import com.android.base.x5.X5Helper
import com.ch.mwrj.bus.net.remote.model.VmAdId
import com.ch.mwrj.bus.net.remote.model.VmConf
import com.ch.mwrj.sys.mmkv.MMKVData
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataAPIEmptyImplementation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class StoresTest {

    private fun adIds(csj: String) = VmAdId().apply { csjAppId = csj }

    private fun suffix(): String? = ReflectionHelpers.callStaticMethod(WebViewFactory::class.java, "getDataDirectorySuffix")

    @Test
    fun valuesWrittenBeforeRestartAreReadAfterIt() {
        LocalSpData.setShowSplashTimes(3)
        AppInfoStore.deviceId = "dev-1"
        BusConfStore.hotTime = 90L
        BusConfStore.androidAdIds = adIds("csj-1")
        UserData.setMobile("13800000000")
        // a fresh store on the same file stands for the app's next process
        val local = object : MMKVData("LocalSPData") { val v by optInt("showSplashTimes") }
        val info = object : MMKVData("AppInfoData") { val v by optString("deviceId") }
        val conf = object : MMKVData("BusConfData") {
            val hot by optLong("hotTime")
            val ids by objectPref("androidAdIds", VmAdId())
        }
        val user = object : MMKVData("userData") { val v by optString("mobile") }
        assertEquals(3, local.v)
        assertEquals("dev-1", info.v)
        assertEquals(90L, conf.hot)
        assertEquals("csj-1", conf.ids.csjAppId)
        assertEquals("13800000000", user.v)
    }

    @Test
    fun delegatesGiveTheirDefaultsUntilWritten() {
        assertTrue(LocalSpData.isFirstOpen())
        assertTrue(LocalSpData.isFirstApplyCalendar())
        assertEquals(0, LocalSpData.getShowSplashTimes())
        assertEquals(-1L, BusConfStore.hotTime)
        assertEquals(15, BusConfStore.scanVideoLimit)
        assertEquals(strategy().companyName(), BusConfStore.company)
        assertEquals("YOUR_CSJ_APP_ID", BusConfStore.androidAdIds.csjAppId)
        assertEquals("0", UserData.getUserId())
        assertTrue(UserData.isRestricted())
        assertEquals("0.0,0.0", AppInfoStore.getLocationString())
        LocalSpData.setFirstOpen(false)
        UserData.setRestricted(false)
        assertFalse(LocalSpData.isFirstOpen())
        assertFalse(UserData.isRestricted())
    }

    @Test
    fun initStartsTheSdksOncePerProcess() {
        LogUtils.enabled = true
        try {
            SdkInitializer.init()
            SdkInitializer.init()
        } finally {
            LogUtils.enabled = false
        }
        // an earlier test in this process may have started them already; then neither call does
        assertTrue(ShadowLog.getLogsForTag("LogUtils").count { it.msg == "初始化神策和bugly" } <= 1)
        val sa = SensorsDataAPI.sharedInstance()
        assertFalse(sa is SensorsDataAPIEmptyImplementation)
        // the server URL is the setting read at the process's first init, aimed at this machine
        assertTrue(sa.serverUrl.startsWith("http://localhost:") && sa.serverUrl.endsWith("/sa"))
        assertTrue(X5Helper.initialized)
    }

    @Test
    fun webViewDataDirectorySuffixOnlyForOtherProcesses() {
        val am = BaseApp.instance().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val name = BaseApp.instance().packageName
        shadowOf(am).setProcesses(listOf(RunningAppProcessInfo(name, Process.myPid(), null)))
        SdkInitializer.applyWebViewDataDirectorySuffix()
        assertNull(suffix())
        shadowOf(am).setProcesses(listOf(RunningAppProcessInfo("$name:web", Process.myPid(), null)))
        SdkInitializer.applyWebViewDataDirectorySuffix()
        assertEquals("$name:web", suffix())
    }

    @Test
    fun clearsAndResetsDropTheirKeys() {
        LocalSpData.setInviteAmount(5)
        LocalSpData.setLbsDayOfYear(120)
        LocalSpData.setUploadAppsDayOfYear(121)
        LocalSpData.setNotifyAppsDayYear(122)
        LocalSpData.clearInviteAmount()
        LocalSpData.resetLbsDayOfYear()
        LocalSpData.resetUploadAppsDayOfYear()
        val after = object : MMKVData("LocalSPData") {
            val invite by int("inviteAmount", -1)
            val lbs by int("lbsDayOfYear", -1)
            val upload by int("uploadAppsDayOfYear", -1)
            val notify by int("notifyAppsDayYear", -1)
        }
        assertEquals(listOf(-1, -1, -1, 122), listOf(after.invite, after.lbs, after.upload, after.notify))
        assertEquals(0, LocalSpData.getInviteAmount())
        assertEquals(0, LocalSpData.getLbsDayOfYear())
    }

    @Test
    fun clearUserDataDropsTheSignInButKeepsTheRest() {
        UserData.setAccessKeyAndUserId("ak_42_x")
        UserData.setWxCode("wx")
        UserData.setNickName("Tom")
        UserData.setPhotoUrl("http://localhost/p.png")
        UserData.setMobile("13800000000")
        UserData.setNewUser(true)
        UserData.clearUserData()
        assertEquals("", UserData.getAccessKey())
        assertFalse(UserData.hasWxCode())
        assertEquals("0", UserData.getUserId())
        assertEquals("", UserData.getPhotoUrl())
        assertEquals("13800000000", UserData.getMobile())
        assertTrue(UserData.isNewUser())
    }

    @Test
    fun accessKeyGivesTheUserId() {
        UserData.setAccessKeyAndUserId("ab_12_cd")
        assertEquals("ab_12_cd", UserData.getAccessKey())
        assertEquals(12L, UserData.getUserIdLong())
        // an empty key is stored but keeps the user id
        UserData.setAccessKeyAndUserId("")
        assertEquals("", UserData.getAccessKey())
        assertEquals("12", UserData.getUserId())
        UserData.setUserId("")
        assertEquals(0L, UserData.getUserIdLong())
    }

    @Test
    fun emptyNickNameFallsBackToTheUserId() {
        UserData.setUserId("7")
        UserData.setNickName("")
        assertEquals("7", UserData.getNickName())
        UserData.setNickName("Tom")
        assertEquals("Tom", UserData.getNickName())
    }

    @Test
    fun updateFromConfCopiesAConfButKeepsStoredAdIdsForAnEmptySet() {
        BusConfStore.updateFromConf(null)
        assertEquals(-1L, BusConfStore.hotTime)
        BusConfStore.androidAdIds = adIds("csj-1")
        val conf = VmConf().apply {
            hotTime = 30L
            company = ""
            notifyUserTime = 60L
            androidAdIds = VmAdId()
        }
        BusConfStore.updateFromConf(conf)
        assertEquals(30L, BusConfStore.hotTime)
        assertEquals("", BusConfStore.company)
        assertEquals(60L, BusConfStore.notifyUserTime)
        assertEquals("csj-1", BusConfStore.androidAdIds.csjAppId)
        conf.androidAdIds = adIds("csj-2")
        BusConfStore.updateFromConf(conf)
        assertEquals("csj-2", BusConfStore.androidAdIds.csjAppId)
    }
}
