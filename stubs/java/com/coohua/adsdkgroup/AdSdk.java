// Stand-in for the ad SDK, which can't be had here: no real ads, no network.
package com.coohua.adsdkgroup;

public class AdSdk {
    /** Told that no OAID could be read; the stand-in has nothing to fall back on. */
    public static void onOaidFailed() {
    }
}
