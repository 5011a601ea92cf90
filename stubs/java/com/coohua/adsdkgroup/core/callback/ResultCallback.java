// Stand-in for the ad SDK, which can't be had here: no real ads, no network.
package com.coohua.adsdkgroup.core.callback;

public interface ResultCallback<T> {
    void onSuccess(T response);

    void onFailed(String msg);
}
