// Stand-in for the ad SDK, which can't be had here: no real ads, no network.
package com.coohua.adsdkgroup.model;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.coohua.adsdkgroup.callback.AdEventListener;
import com.coohua.adsdkgroup.callback.DislikeListener;

/** An insert (screen) ad. */
public class CAdData<T> {
    private AdEventListener adEventListener;

    public void setAdEventListener(AdEventListener adEventListener) {
        this.adEventListener = adEventListener;
    }

    /** The stand-in shows no dislike menu, so the listener is never called. */
    public void setDislikeListener(DislikeListener dislikeListener) {
    }

    /** Plays an insert's events on the main looper: rendered, shown, closed. The listener is read per event. */
    public void renderScreen(Activity activity) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (adEventListener != null) adEventListener.onRenderSuccess();
        });
        handler.post(() -> {
            if (adEventListener != null) adEventListener.onAdShow();
        });
        handler.post(() -> {
            if (adEventListener != null) adEventListener.onAdClose();
        });
    }
}
