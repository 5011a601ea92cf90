/*
 * Runs the app's start-up sequence behind the splash screen and decides whether to leave for the
 * login page, the main page or keep the splash showing. onInit starts the SDKs and a background
 * ad-SDK lock check, then either registers the device for an access key or fetches remote config
 * straight away; either path ends in goLoginOrSplash, which drives the attached SplashView.
 * Subclasses supply the view through attachSplashView and react in onViewAttached. State is shared
 * through AppInfoStore, UserData, BusConfStore and LocalSpData, and every network observer is
 * bound to the CompositeDisposable passed in with the view.
 */
package com.ch.mwrj.bus.page.initialize

import android.content.Context
import android.os.Build
import android.util.Log
import com.alibaba.fastjson.JSONObject
import com.android.base.application.AppEnv
import com.android.base.application.BaseApp
import com.android.base.common.BackgroundTask
import com.android.base.common.LogUtils
import com.android.base.common.TaskExecutor
import com.android.base.device.DeviceIds
import com.android.base.net.exception.ApiException
import com.android.base.util.Callback
import com.android.base.util.TextUtil
import com.ch.mwrj.bus.ad.AdManager
import com.ch.mwrj.bus.application.App
import com.ch.mwrj.bus.function.helper.ClickGuard
import com.ch.mwrj.bus.function.helper.MPermission
import com.ch.mwrj.bus.function.helper.SplashManager
import com.ch.mwrj.bus.function.helper.limit.DeviceLimitTracker
import com.ch.mwrj.bus.net.remote.base.BaseObserver
import com.ch.mwrj.bus.net.remote.model.VmAccessKey
import com.ch.mwrj.bus.net.remote.model.VmConf
import com.ch.mwrj.bus.net.remote.model.VmLock
import com.ch.mwrj.bus.net.remote.model.VmMj
import com.ch.mwrj.data.ad.config.core.AdConfigManager
import com.ch.mwrj.prefs.AppInfoStore
import com.ch.mwrj.prefs.BusConfStore
import com.ch.mwrj.prefs.LocalSpData
import com.ch.mwrj.prefs.SdkInitializer
import com.ch.mwrj.prefs.UserData
import com.ch.mwrj.data.remote.api.service.ConfigApiService
import com.ch.mwrj.data.remote.api.service.MjApiService
import com.ch.mwrj.data.remote.api.service.UserApiService
import com.ch.mwrj.sys.proxy.ProxyManager
import com.ch.mwrj.sys.utils.AppUtils
import com.ch.mwrj.sys.utils.DeviceInfo
import com.ch.mwrj.sys.utils.ErrorReporter
import com.coohua.adsdkgroup.AdSdk
import com.coohua.adsdkgroup.core.AdSdkManager
import com.coohua.adsdkgroup.core.MidSdk
import com.coohua.adsdkgroup.core.callback.ResultCallback
import com.coohua.adsdkgroup.core.model.ArgLockResult
import com.coohua.adsdkgroup.core.model.LockResult
import com.coohua.adsdkgroup.mid.req.MidRequest
import com.github.gzuliyujiang.oaid.DeviceID
import com.github.gzuliyujiang.oaid.IGetter
import io.reactivex.disposables.CompositeDisposable

abstract class AInit : SplashManager.Listener {
    /**
     * Uses the runtime subclass name, so each concrete initializer logs under its own tag.
     */
    protected val logTag: String = "【${javaClass.simpleName}】="
    protected var splashView: SplashView? = null
        private set
    protected var mj: VmMj? = null
    /**
     * The setter copies every assignment into MPermission's calendar flag, so the two never drift
     * apart.
     */
    protected var isPermissionGranted: Boolean = false
        set(value) {
            field = value
            MPermission.instance.isCalendarEnabled = value
        }
    /**
     * Comes from attachSplashView; observers built before that call are given null.
     */
    private var disposables: CompositeDisposable? = null

    protected open fun onInit() {

        // 1. 初始化 SDK
        SdkInitializer.init()

        // 2. 锁检测
        if (shouldCheckLock()) {
            checkLock(Callback { lock ->
                LogUtils.debug(logTag, "checkLock=" + lock)
                DeviceLimitTracker.instance.clearLimit()
                LogUtils.log(logTag, "checkLock=" + lock)
                splashView?.setCheckPassed(true)
            })
        } else {
            DeviceLimitTracker.instance.clearLimit()
        }

        LogUtils.log(logTag, "onInit")
        App.setLogEnabled(LocalSpData.isShowAppLog())
        // When ClickGuard is disabled, logs are flushed and this class joins SplashManager as a
        // listener before config loading; when enabled, only config loading runs.
        if (!ClickGuard.instance.isEnabled) {
            flushLogs()
            SplashManager.instance.addListener(this)
            SplashManager.instance.start()
            registerOrFetchConfig()
        } else {
            registerOrFetchConfig()
        }
    }

    open fun shouldCheckLock(): Boolean {
        return true
    }

    /** 注册设备 */
    private fun registerDevice(attempt: Int) {
        LogUtils.log(logTag, "register")
        UserApiService.instance.accessKey.subscribe(object : BaseObserver<VmAccessKey>(disposables) {
            override fun onSuccess(response: VmAccessKey?) {
                // A null response stores an empty string, so the next start again finds no access
                // key and registers anew.
                UserData.setAccessKeyAndUserId(response?.getAccessKey() ?: "")
                fetchConfig(true)
            }

            override fun onFailure(e: ApiException) {
                if (attempt == 0) registerDevice(1) else super.onFailure(e)
                // Runs on both attempts, so a device that fails twice produces two reports.
                ErrorReporter.instance.report(Exception("register error " + attempt + ": " + e.displayMessage))
            }
        })
    }


    /**
     * 请求配置
     *
     * @param registered true 刚完成注册；false 本地已有token
     */
    private fun fetchConfig(registered: Boolean) {
        LogUtils.log(logTag, "requestConfig")
        // Success and failure both preload ads and move on, so start-up never stalls on config; on
        // failure applyConfig is skipped and AppInfoStore.tfCheck keeps its earlier value.
        ConfigApiService.instance.config.subscribe(object : BaseObserver<VmConf?>(disposables) {
            override fun onSuccess(vmConf: VmConf?) {
                applyConfig(vmConf)
                AdManager.instance.preload()
                goLoginOrSplash(registered)
            }

            override fun onFailure(e: ApiException) {
                super.onFailure(e)
                AdManager.instance.preload()
                goLoginOrSplash(registered)
            }
        })
    }

    protected fun applyConfig(vmConf: VmConf?) {
        BusConfStore.updateFromConf(vmConf)
        //记录是否是tf
        // A missing key at any level, or an exception while parsing, yields false.
        AppInfoStore.tfCheck = parseConfigFlag(vmConf?.adConfig)
    }

    private fun goLoginOrSplash(registered: Boolean) {
        LogUtils.log(logTag, "goLoginOrSplash" + registered)
        val times = LocalSpData.getShowSplashTimes()
        // times counts earlier splash decisions; with BusConfStore.isShowAd = 3, calls with times
        // 0, 1 and 2 go straight to goMainOrLogin, and from the fourth call the splash branch runs
        // unless another condition holds.
        if (registered || ClickGuard.instance.isGuarded || times < BusConfStore.isShowAd || AppInfoStore.tfCheck || ClickGuard.instance.isRestricted || AdConfigManager.instance.config.isEnabled) {
            goMainOrLogin(registered)
        } else {
            if (splashView != null) {
                // registered is always false here, because true already took the first branch.
                splashView!!.setSplashVisible(registered)
            }
        }
        // Incremented on every call whichever branch ran, which is what moves times past the
        // isShowAd threshold.
        LocalSpData.setShowSplashTimes(times + 1)
        DeviceLimitTracker.instance.track("启动图")
    }

    fun goMainOrLogin(registered: Boolean) {
        // A fresh registration, a missing user id or a stored WeChat code all lead to the login
        // path; only a returning user with an id and no code is dismissed into the main page.
        if (registered || TextUtil.isEmpty(UserData.getUserId()) || UserData.hasWxCode()) { //goLogin
            LogUtils.log(logTag, "goLogin")
            if (splashView != null)
                splashView!!.setReady(false)
        } else { // goMain
            LogUtils.log(logTag, "goMainGame")
            if (splashView != null)
                splashView!!.dismiss()
        }
    }

    /**
     * Must run before any network call that should be cancelled with the view, since BaseObserver
     * takes disposables at construction.
     */
    fun attachSplashView(splashView: SplashView, disposable: CompositeDisposable?) {
        this.splashView = splashView
        this.disposables = disposable
        onViewAttached()
    }

    protected abstract fun onViewAttached()

    protected open fun initProxy() {
        ProxyManager.instance.init()
    }

    fun checkMjResult(checkResult: (VmMj?) -> Unit) {
        // A failed request still calls checkResult, with null, so callers always get exactly one
        // answer.
        MjApiService.instance.permissionConfig.subscribe(object : BaseObserver<VmMj?>(disposables) {
            override fun onSuccess(mj: VmMj?) {
                checkResult.invoke(mj)
            }

            override fun onFailure(e: ApiException) {
                super.onFailure(e)
                checkResult.invoke(null)
            }
        })
    }

    /**
     * Always returns false and only logs the coordinates.
     */
    override fun onLocation(lat: Double, lon: Double, contains: Boolean): Boolean {
        LogUtils.print("位置信息==" + lat + "==" + lon)
        return false
    }

    /** Permissions are in hand (or none were asked for when [emptyRequest]): go on with start-up. */
    open fun checkPermissions(emptyRequest: Boolean) {
        // The flag is inverted: an empty request passes false on, a real request passes true.
        afterPermissionGranted(!emptyRequest)
    }

    open fun finishSplash() {
        // Passing false means the user is sent to login only when the user id is empty or a WeChat
        // code is stored.
        goMainOrLogin(false)
    }

    protected fun requestPermission() {
        // Without permission, showStatus receives mj, which stays null until it is set.
        if (isPermissionGranted) {
            checkPermissions(false)
        } else {
            LogUtils.log(logTag, "applyForPermission")
            // showStatus gets the current mj, which is null unless a subclass has assigned it.
            splashView?.showStatus(mj)
        }
    }

    /**
     * The default argument is read from AppInfoStore at call time, so the OAID error path uses
     * whatever value was stored earlier.
     */
    private fun initMidService(oaid: String = AppInfoStore.oaid) {
        MidSdk.getInstance().initMid(UserData.getUserId(), AppInfoStore.oldChannel, UserData.getAccessKey(), "1.1.3", Build.VERSION.RELEASE, AppEnv.get().cpu, oaid, AppInfoStore.androidId, Build.MANUFACTURER, DeviceInfo.instance.deviceToken, AppEnv.get().simIccid, BaseApp.instance())

    }

    //判断是否是tf
    fun parseConfigFlag(config: JSONObject?): Boolean {
        var flag = false
        if (config != null) {
            try {
                LogUtils.print("配置详情1=" + config)
                val versionCode = AppEnv.get().versionCode
                // The integer version code is turned into a string because JSON object keys are
                // strings.
                if (config.containsKey("" + versionCode)) {
                    val versionConfig = config.getJSONObject("" + versionCode)
                    if (versionConfig != null) {
                        LogUtils.print("配置详情3=" + versionConfig)
                        if (versionConfig.containsKey("1.1.3c")) {
                            val json = versionConfig.getJSONObject("1.1.3c")
                            if (json != null) {
                                LogUtils.print("配置详情4=" + json)
                                val channelString = AppInfoStore.oldChannel
                                val value: Boolean? = if (json.containsKey(channelString)) json.getBoolean(channelString) else null
                                if (value != null) {
                                    LogUtils.print("配置详情5=" + value)
                                    flag = value
                                } else {
                                    flag = false
                                }
                            } else {
                                flag = false
                            }
                        } else {
                            //是否是tf
                            val value: Boolean? = if (versionConfig.containsKey("1.1.3")) versionConfig.getBoolean("1.1.3") else null
                            if (value != null) {
                                LogUtils.print("配置详情7=" + value)
                                flag = value
                            } else {
                                flag = false
                            }
                        }
                    } else {
                        flag = false
                    }
                } else {
                    flag = false
                }
                LogUtils.print("配置详情8=" + flag)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return flag
    }


    /** 检测广告sdk锁 */
    protected fun checkLock(call: Callback<VmLock>) {
        // All of the device data gathering and the SDK call run off the calling thread.
        TaskExecutor.submit(object : BackgroundTask() {
            override fun execute() {
                try {
                    var context = App.appContext
                    val deviceFlag = MidSdk.checkDevice(context)
                    val deviceToken = DeviceInfo.instance.deviceToken ?: ""
                    var simIccid = AppEnv.get().simIccid
                    var procName = AppUtils.instance.getProcessName(context)
                    var oaid = AppInfoStore.oaid
                    var imei = DeviceIds.imei
                    var androidId = DeviceIds.androidId
                    var userId = UserData.getUserId()
                    var deviceId = DeviceIds.deviceId
                    var versionName = "1.1.3"
                    var cpuId = deviceToken
                    var systemOsVersion = Build.MODEL
                    // The version string, sd = 0 and the device token used as cpuId are fixed
                    // inputs to the request that signs the lock check.
                    var sd = 0
                    val midRequest = MidRequest(simIccid, procName, oaid, imei, androidId, userId, deviceId, versionName, cpuId, systemOsVersion, sd, deviceFlag)

                    AdSdkManager.checkLock(context, MidSdk.product, midRequest.requestId, midRequest.requestKey, midRequest.requestSign, object : ResultCallback<LockResult> {
                        override fun onSuccess(response: LockResult?) {
                            // Only code 1 counts as locked; a null response is unlocked with no ad
                            // ids.
                            val locked = response?.code == 1
                            val adIds: Set<String> = response?.adIds ?: emptySet()
                            // The lock result is only delivered after the ad SDK init finishes, so
                            // call waits for both steps.
                            initAdSdk(context, midRequest, adIds, { adCb ->
                                val lock = VmLock()
                                lock.setLocked(locked)
                                // With ocpc enabled in ClickGuard, the SDK's value is used and a
                                // failed init or missing value gives true; otherwise ocpc simply
                                // mirrors locked, e.g. locked = true gives ocpc = true.
                                val ocpc = if (ClickGuard.instance.isOcpcEnabled) adCb?.ocpc ?: true else locked
                                lock.setOcpc(ocpc)
                                onLockResult(lock, call)
                            })
                        }

                        // A failed check is treated as locked with ocpc off.
                        override fun onFailed(msg: String?) {
                            LogUtils.error("adSdk", "adSdk "+ msg)
                            val lock = VmLock()
                            lock.setLocked(true)
                            lock.setOcpc(false)
                            onLockResult(lock, call)
                        }
                    })
                } catch (e: Throwable) {
                    e.printStackTrace()
                }

            }
        })
    }

    /**
     * Success and failure both call function, the failure with null, so the caller above always
     * continues.
     */
    private fun initAdSdk(context: Context, midRequest: MidRequest, adIds: Set<String>, function: (ArgLockResult?) -> Unit) {
        AdSdkManager.init(context, midRequest, adIds, "", object : ResultCallback<ArgLockResult> {
            override fun onSuccess(response: ArgLockResult?) {
                function.invoke(response)
            }

            override fun onFailed(msg: String) {
                function.invoke(null)
            }
        })
    }

    private fun onLockResult(lock: VmLock?, call: Callback<VmLock>?) {
        // A null lock is stored as unlocked.
        AppInfoStore.locked = lock?.isLocked ?: false
        Log.e(logTag, "AppInfoData.locked=" + AppInfoStore.locked)
        // The callback runs after AppInfoStore.locked is written but before AppInfoStore.ocpc is,
        // so inside it only locked is already updated.
        call?.back(lock)
        val ocpc = lock?.isOcpc ?: false
        AppInfoStore.ocpc = ocpc
        Log.e(logTag, "lock?.ocpc=" + lock?.isOcpc)
    }


    open fun destroy() {
        LogUtils.log(logTag, "destory")
        // Stops SplashManager; the listener added in onInit is not removed here.
        SplashManager.instance.stop()

    }

    fun registerOrFetchConfig() {
        // An empty access key means this device never registered, so registration runs first and
        // then fetches config with registered = true.
        if (TextUtil.isEmpty(UserData.getAccessKey())) {
            // 注册
            registerDevice(0)
        } else {
            fetchConfig(false)
        }
    }

    protected fun initOaid() {
        // Both outcomes initialise the mid service, so it starts whether or not an OAID is found.
        DeviceID.getOAID(App.appContext, object : IGetter {
            override fun onOAIDGetComplete(result: String) {
                LogUtils.print("【oaid】onOAIDGetComplete=" + result)

                // Stored before initMidService so later default-argument calls see the same value.
                AppInfoStore.oaid = result
                initMidService(result)
            }

            override fun onOAIDGetError(error: Exception) {
                LogUtils.print("【oaid】onOAIDGetError=" + error.localizedMessage)

                // Also tells the ad SDK that no OAID is available.
                initMidService()
                AdSdk.onOaidFailed()
            }
        })
    }

    protected fun initSystemInfo(enable: Boolean,isCache: Boolean= true) {
        LogUtils.log(logTag, "initSystemInfo")
        // The MAC address is read before DeviceIds.init and load run with the enable flag.
        if (isCache) {
            AppInfoStore.mac = DeviceIds.getMac()

        }
        // init must precede load, and the IMEI and Android id below are read only after both.
        DeviceIds.init(BaseApp.instance(), enable)
        DeviceIds.load(BaseApp.instance())

        AppInfoStore.deviceId = DeviceIds.imei
        AppInfoStore.androidId = DeviceIds.androidId
    }

    private fun flushLogs() {
        // The background report is only submitted when the ad config is enabled.
        if (AdConfigManager.instance.config.isEnabled){

                TaskExecutor.submit(object: BackgroundTask() {
                    override fun execute() {
                        val json = StringBuilder()
                        try {
                            if (json.isNotEmpty()) {
                                json.deleteCharAt(json.length - 1)
                            }
                            DeviceLimitTracker.instance.report(json.toString())
                        } catch (t: Throwable) {
                            t.printStackTrace()
                        }
                    }
                })

            }

    }
}
