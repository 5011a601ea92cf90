// Stand-in for the ad SDK, which can't be had here: no real ads, no network.
package com.coohua.adsdkgroup.core.model;

public class ArgLockResult {
    private final Boolean ocpc;

    public ArgLockResult(Boolean ocpc) {
        this.ocpc = ocpc;
    }

    public Boolean getOcpc() {
        return ocpc;
    }
}
