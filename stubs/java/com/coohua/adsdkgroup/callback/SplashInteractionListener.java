// Stand-in for the ad SDK, which can't be had here: no real ads, no network.
package com.coohua.adsdkgroup.callback;

public interface SplashInteractionListener {
    void onError(String msg);

    void onAdShow();

    void onAdSkip();

    void onAdTimeOver();

    void onAdClicked();
}
