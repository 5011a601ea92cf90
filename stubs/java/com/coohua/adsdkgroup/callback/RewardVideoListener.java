// Stand-in for the ad SDK, which can't be had here: no real ads, no network.
package com.coohua.adsdkgroup.callback;

import android.view.View;

public interface RewardVideoListener {
    void onDownloadProgress(long current, long total);

    void onAdClose();

    void onReward();

    void onVideoComplete();

    void onAdClick(View view);

    void onAdShow();

    void onInstalled();

    void onDownloadFinished();

    void onDownloadStart();

    void onDownloadFailed();
}
