// Stand-in for the ad SDK, which can't be had here: no real ads, no network.
package com.coohua.adsdkgroup;

public class AdSdkManager {
    private static final AdSdkManager INSTANCE = new AdSdkManager();

    /** Whether the SDK still allows ad exposures today; settable (tests turn it off). */
    private boolean exposureAllowed = true;

    public static AdSdkManager getInstance() {
        return INSTANCE;
    }

    public boolean isExposureAllowed() {
        return exposureAllowed;
    }

    public void setExposureAllowed(boolean exposureAllowed) {
        this.exposureAllowed = exposureAllowed;
    }
}
