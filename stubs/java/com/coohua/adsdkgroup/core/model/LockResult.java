// Stand-in for the ad SDK, which can't be had here: no real ads, no network.
package com.coohua.adsdkgroup.core.model;

import java.util.Set;

public class LockResult {
    private final int code;
    private final Set<String> adIds;

    public LockResult(int code, Set<String> adIds) {
        this.code = code;
        this.adIds = adIds;
    }

    /** 1 means the device is locked. */
    public int getCode() {
        return code;
    }

    public Set<String> getAdIds() {
        return adIds;
    }
}
