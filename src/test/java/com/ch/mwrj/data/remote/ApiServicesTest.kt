package com.ch.mwrj.data.remote

import backend.BackendServer
import android.os.Looper
import com.android.base.net.exception.ApiException
import com.ch.mwrj.awaitMain
import com.ch.mwrj.startBackend
import com.ch.mwrj.bus.net.remote.base.BaseObserver
import com.ch.mwrj.bus.net.remote.model.VmMasterInfo
import com.ch.mwrj.data.remote.api.service.ApiClient
import com.ch.mwrj.data.remote.api.service.ConfigApiService
import com.ch.mwrj.data.remote.api.service.MjApiService
import com.ch.mwrj.data.remote.api.service.UserApiService
import com.ch.mwrj.prefs.AppInfoStore
import com.ch.mwrj.prefs.UserData
import io.reactivex.Observable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The services against the backend replacement, started in-process on a copy of its data files. */
@RunWith(RobolectricTestRunner::class)
class ApiServicesTest {
    @get:Rule
    val temp = TemporaryFolder()

    private lateinit var data: File
    private lateinit var backend: BackendServer

    @Before
    fun startBackend() {
        data = temp.newFolder("data")
        File("stubs/backend/data").copyRecursively(data)
        backend = startBackend(data.path)
    }

    @After
    fun stopBackend() {
        backend.stop()
        System.clearProperty("app.baseUrl")
    }

    /** Subscribes as the app does and idles the main looper until the answer: a T or an ApiException. */
    private fun <T> answer(source: Observable<T>): Any? {
        var outcome: Any? = null
        var done = false
        var onMain = false
        source.subscribe(object : BaseObserver<T>(null) {
            override fun onSuccess(response: T?) = finish(response)
            override fun onFailure(e: ApiException) = finish(e)
            fun finish(result: Any?) {
                outcome = result
                onMain = Looper.myLooper() == Looper.getMainLooper()
                done = true
            }
        })
        awaitMain("an answer") { done }
        assertTrue("answer not on the main looper", onMain)
        return outcome
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> ok(source: Observable<T>): T = answer(source).also { assertFalse("failed: $it", it is ApiException) } as T

    private fun fails(source: Observable<*>): ApiException = answer(source) as ApiException

    private fun register(deviceId: String): String {
        AppInfoStore.deviceId = deviceId
        return ok(UserApiService.instance.accessKey).accessKey
    }

    @Test
    fun registrationIssuesKeysHoldingTheUserIdWhoseCodeNamesTheInviter() {
        val key = register("device-a")
        val userId = key.split("_")[1]
        assertEquals("the same device keeps its user", key, register("device-a"))
        assertNotEquals(userId, register("device-b").split("_")[1])

        val master: VmMasterInfo = ok(ApiClient.getInstance().getMasterInfo(userId))
        assertEquals("user$userId", master.nickName)
        assertEquals(404, fails(ApiClient.getInstance().getMasterInfo("no-such-code")).code)
    }

    @Test
    fun bindRefusesUnknownAndOwnCodeAndASecondBind() {
        val inviter = register("device-inviter").split("_")[1]
        val other = register("device-other").split("_")[1]
        val mine = register("device-me")
        UserData.setAccessKey(mine)
        val client = ApiClient.getInstance()

        assertEquals(404, fails(client.bindInviter("no-such-code")).code)
        assertEquals(400, fails(client.bindInviter(mine.split("_")[1])).code)
        ok(client.bindInviter(inviter))
        val second = fails(client.bindInviter(other))
        assertEquals(409, second.code)
        assertTrue(second.displayMessage.isNotEmpty())
    }

    @Test
    fun configsComeFromTheDataFilesAsTheyAreNow() {
        val conf = ok(ConfigApiService.instance.config)
        assertEquals(15, conf.scanVideoLimit)
        assertTrue(conf.isShow)
        assertFalse(conf.androidAdIds!!.isEmpty())
        assertEquals(false, conf.adConfig!!.getJSONObject("20").getBoolean("1.1.3"))

        val file = File(data, "config.json")
        file.writeText(file.readText().replace("\"scanVideoLimit\": 15", "\"scanVideoLimit\": 40"))
        assertEquals(40, ok(ConfigApiService.instance.config).scanVideoLimit)

        val mj = ok(MjApiService.instance.permissionConfig)
        assertTrue(mj.isAndroidPass)
        assertTrue(mj.applyPermission.isStepThreeOk)
        File(data, "mj.json").writeText("{\"isAndroidPass\": false}")
        assertFalse(ok(MjApiService.instance.permissionConfig).isAndroidPass)
    }

    @Test
    fun errorEnvelopeAndUnreachableServerReachOnFailure() {
        File(data, "mj.json").delete()
        val missing = fails(MjApiService.instance.permissionConfig)
        assertEquals(500, missing.code)
        assertTrue(missing.displayMessage.contains("mj.json"))

        backend.stop()
        assertEquals(-1, fails(ConfigApiService.instance.config).code)
    }
}
