/*
 * Picks one AInit strategy at construction from the ClickGuard channel checks in a fixed priority
 * order, then forwards splash lifecycle events to it. attachView hands the view and the shared
 * CompositeDisposable to the strategy. Permission results, window focus and destroy are then
 * relayed, and onDestroy clears that disposable set after the strategy is destroyed.
 */
package com.ch.mwrj.bus.page.initialize

import android.util.Log
import androidx.lifecycle.LifecycleObserver
import com.android.base.common.LogUtils
import com.ch.mwrj.bus.function.helper.ClickGuard
import com.ch.mwrj.prefs.LocalSpData
import io.reactivex.disposables.CompositeDisposable

class ConfigContext : LifecycleObserver {
    private var init: AInit? = null
    private val disposables: CompositeDisposable = CompositeDisposable()

    init {
        Log.e("【ConfigContext】=", "init");
        // The first matching check wins, so a channel meeting several conditions gets the earliest
        // strategy, and NormalInit covers everything else.
        init = when {
            ClickGuard.isYybChecking() -> {
                Log.e("【ConfigContext】=", "HMarket.isYYBChecking");
                YybInit()
            }
            ClickGuard.isChannelA() -> {
                Log.e("【ConfigContext】=", "HMarket.isChannelA");
                HXInit()
            }
            ClickGuard.isSplashMarketChannel() -> {
                Log.e("【ConfigContext】=", "HMarket.splashMarketChannel");
                ChannelInit()
            }
            ClickGuard.isFbzy() -> {
                Log.e("【ConfigContext】=", "HMarket.isFBZY");
                TtfbzyInit()
            }
            else -> {
                Log.e("【ConfigContext】=", "NormalInit()");
                NormalInit()
            }
        }
    }

    fun onPermissionGranted(isFirst: Boolean) {
        // The first-open flag is cleared before delegating, so on later launches the strategies
        // that check it skip the permission dialog.
        LocalSpData.setFirstOpen(false)
        init?.afterPermissionGranted(isFirst)
    }

    fun onPermissionHint() {
        init?.afterPermissionHint()
    }

    fun onDestroy() {
        init?.destroy()
        disposables.clear()
        LogUtils.log("【ConfigContext】=", "生命周期destory");
    }

    fun onWindowFocusChanged(hasWindow: Boolean) {
        init?.goMainOrLogin(hasWindow)
    }

    fun attachView(splashView: SplashView) {
        init?.attachSplashView(splashView, disposables)
    }
}
