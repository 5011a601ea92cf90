// Stand-in for the ad SDK, which can't be had here: no real ads, no network.
package com.coohua.adsdkgroup.core;

import android.content.Context;

public class MidSdk {
    private static final MidSdk INSTANCE = new MidSdk();

    /** The product name the SDK knows this app by; settable. */
    public static String product = "";

    public static MidSdk getInstance() {
        return INSTANCE;
    }

    /** Device flag for the lock request; the stand-in flags nothing (0). */
    public static int checkDevice(Context context) {
        return 0;
    }

    /** Would hand the device ids to the SDK's mid service; there is none here. */
    public void initMid(String userId, String channel, String accessKey, String versionName, String osVersion,
                        String cpu, String oaid, String androidId, String manufacturer, String deviceToken,
                        String simIccid, Context context) {
    }
}
