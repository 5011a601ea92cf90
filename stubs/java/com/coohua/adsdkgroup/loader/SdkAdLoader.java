// Stand-in for the ad SDK, which can't be had here: no real ads, no network.
package com.coohua.adsdkgroup.loader;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.coohua.adsdkgroup.callback.AdLoadCallback;
import com.coohua.adsdkgroup.config.BaseAdRequestConfig;
import com.coohua.adsdkgroup.model.CAdData;
import com.coohua.adsdkgroup.model.splash.CAdSplashData;
import com.coohua.adsdkgroup.model.video.CAdVideoData;

/** Answers every request on the main looper, with a filled ad unless failMessage is set. */
public class SdkAdLoader {
    /** When not null, loads fail with this message; settable. */
    public static String failMessage = null;
    /** Render type and eCPM of the videos handed back; settable. */
    public static int videoRenderType = 1;
    public static int videoEcpm = 100;

    public static void loadSplash(Activity activity, int posId, boolean goldPosition, String adPage, int timeout,
                                  AdLoadCallback<CAdSplashData<?>> callback) {
        answer(callback, new CAdSplashData<Object>());
    }

    public static void loadInsertAd(Activity activity, BaseAdRequestConfig config, AdLoadCallback<CAdData<?>> callback) {
        answer(callback, new CAdData<Object>());
    }

    public static void loadVideo(Activity activity, BaseAdRequestConfig config, AdLoadCallback<CAdVideoData<?>> callback) {
        answer(callback, new CAdVideoData<Object>(videoRenderType, videoEcpm));
    }

    private static <T> void answer(AdLoadCallback<T> callback, T adData) {
        String fail = failMessage;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fail != null) callback.onAdFail(fail);
            else callback.onAdLoad(adData);
        });
    }
}
