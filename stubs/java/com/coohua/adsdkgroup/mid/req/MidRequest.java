// Stand-in for the ad SDK, which can't be had here: no real ads, no network.
package com.coohua.adsdkgroup.mid.req;

import java.util.UUID;

public class MidRequest {
    private final String requestId = UUID.randomUUID().toString();
    private final String requestKey;
    private final String requestSign;

    public MidRequest(String simIccid, String processName, String oaid, String imei, String androidId, String userId,
                      String deviceId, String versionName, String cpuId, String osVersion, int sd, int deviceFlag) {
        this.requestKey = deviceId;
        this.requestSign = Integer.toHexString((requestId + userId + deviceId + oaid + androidId).hashCode());
    }

    public String getRequestId() {
        return requestId;
    }

    public String getRequestKey() {
        return requestKey;
    }

    public String getRequestSign() {
        return requestSign;
    }
}
