// Stand-in for the ad SDK, which can't be had here: no real ads, no network.
package com.coohua.adsdkgroup.callback;

import android.view.View;

public interface AdEventListener {
    void onAdClick(View view);

    void onRenderSuccess();

    void onAdClose();

    void onRenderFail();

    void onADStatusChanged();

    void onAdShow();

    void onAdSkip();
}
