/*
 * Starts Sensors analytics, Bugly crash reporting and the X5 web component in the current process,
 * behind a flag so that later init() calls return at once.
 */
package com.ch.mwrj.prefs

import android.os.Build
import android.os.Process
import android.webkit.WebView
import com.android.base.application.BaseApp
import com.android.base.application.strategy
import com.android.base.net.NetConfig
import com.android.base.common.LogUtils
import com.android.base.utils.ProcessUtils
import com.android.base.x5.X5Helper
import com.coohua.adsdkgroup.utils.BuglyHelper
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI

object SdkInitializer {

    private var initialized = false

    fun init() {
        if (initialized) return
        // The flag is set before any SDK call, so if one of them throws, later init() calls still
        // do nothing.
        initialized = true
        LogUtils.print("初始化神策和bugly")
        val options = SAConfigOptions(NetConfig.sensorsServerUrl())
        options.enableLog(false)
        SensorsDataAPI.startWithConfigOptions(BaseApp.instance(), options);
        BuglyHelper.init(BaseApp.instance(), strategy().buglyAppId())
        // This must run before X5Helper.init, since Android only accepts a WebView data directory
        // suffix before the first WebView in the process is created.
        applyWebViewDataDirectorySuffix()
        X5Helper.init(BaseApp.instance(), true)
    }

    fun applyWebViewDataDirectorySuffix() {
        try {
            // setDataDirectorySuffix exists only from API 28 (P); on older versions nothing is
            // done here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val processName = ProcessUtils.getProcessName(BaseApp.instance(), Process.myPid())
                // The main process, whose name equals the package name, keeps the default
                // directory; any other process, such as "pkg:remote", uses its own name as the
                // suffix so the two don't share WebView data.
                if (BaseApp.instance().packageName != processName) {
                    WebView.setDataDirectorySuffix(processName)
                }
            }
        } catch (e: Exception) {
            // ignore
        }
    }
}
