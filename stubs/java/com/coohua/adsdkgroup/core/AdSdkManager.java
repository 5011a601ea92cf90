// Stand-in for the ad SDK, which can't be had here: no real ads, no network.
package com.coohua.adsdkgroup.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.coohua.adsdkgroup.core.callback.ResultCallback;
import com.coohua.adsdkgroup.core.model.ArgLockResult;
import com.coohua.adsdkgroup.core.model.LockResult;
import com.coohua.adsdkgroup.mid.req.MidRequest;

import java.util.Collections;
import java.util.Set;

public class AdSdkManager {
    /** Lock code checkLock answers with (1 = locked); settable, 0 = unlocked. */
    public static int lockCode = 0;
    /** When true, checkLock answers onFailed; settable. */
    public static boolean lockFailed = false;
    /** The ocpc value init answers with; settable. */
    public static Boolean ocpc = false;

    /** Answers on the main looper, as the SDK delivers its callbacks there. */
    public static void checkLock(Context context, String product, String requestId, String requestKey,
                                 String requestSign, ResultCallback<LockResult> callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (lockFailed) {
                callback.onFailed("lock check failed");
            } else {
                callback.onSuccess(new LockResult(lockCode, Collections.<String>emptySet()));
            }
        });
    }

    public static void init(Context context, MidRequest request, Set<String> adIds, String extra,
                            ResultCallback<ArgLockResult> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(new ArgLockResult(ocpc)));
    }
}
