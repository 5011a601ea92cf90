// Stand-in for the ad SDK, which can't be had here: no real ads, no network.
package com.coohua.adsdkgroup.model.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.coohua.adsdkgroup.callback.SplashInteractionListener;

public class CAdSplashData<T> {
    private SplashInteractionListener splashAdListener;

    public void setSplashAdListener(SplashInteractionListener splashAdListener) {
        this.splashAdListener = splashAdListener;
    }

    /** Plays a splash's events on the main looper: shown, then its time runs out. Nothing is drawn. */
    public void renderSplash(Activity activity, ViewGroup container) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (splashAdListener != null) splashAdListener.onAdShow();
        });
        handler.post(() -> {
            if (splashAdListener != null) splashAdListener.onAdTimeOver();
        });
    }
}
