// Stand-in for the ad SDK, which can't be had here: no real ads, no network.
package com.coohua.adsdkgroup.utils;

import android.content.Context;

public class BuglyHelper {
    /** Would start crash reporting under appId; nothing is reported here. */
    public static void init(Context context, String appId) {
    }
}
