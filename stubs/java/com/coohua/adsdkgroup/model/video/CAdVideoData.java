// Stand-in for the ad SDK, which can't be had here: no real ads, no network.
package com.coohua.adsdkgroup.model.video;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.coohua.adsdkgroup.callback.RewardVideoListener;

public class CAdVideoData<T> {
    private final int renderType;
    private final int ecpm;
    private RewardVideoListener rewardAdListener;

    public CAdVideoData(int renderType, int ecpm) {
        this.renderType = renderType;
        this.ecpm = ecpm;
    }

    /** 1 = shown by showAd, 2 = a kind the app can't show. */
    public int getRenderType() {
        return renderType;
    }

    public int getECPM() {
        return ecpm;
    }

    public void setRewardAdListener(RewardVideoListener rewardAdListener) {
        this.rewardAdListener = rewardAdListener;
    }

    /**
     * Plays a watched-through rewarded video's events on the main looper: shown, rewarded, completed,
     * closed. The listener is read per event, so one set right after showAd still gets them.
     */
    public void showAd(Activity activity) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (rewardAdListener != null) rewardAdListener.onAdShow();
        });
        handler.post(() -> {
            if (rewardAdListener != null) rewardAdListener.onReward();
        });
        handler.post(() -> {
            if (rewardAdListener != null) rewardAdListener.onVideoComplete();
        });
        handler.post(() -> {
            if (rewardAdListener != null) rewardAdListener.onAdClose();
        });
    }
}
