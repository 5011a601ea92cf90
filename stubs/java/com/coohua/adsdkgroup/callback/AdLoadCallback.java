// Stand-in for the ad SDK, which can't be had here: no real ads, no network.
package com.coohua.adsdkgroup.callback;

public interface AdLoadCallback<T> {
    void onAdLoad(T adData);

    void onAdFail(String msg);
}
