package com.ch.mwrj.bus.net.remote.model;

/** Result of device registration: the key holds the user id after its first "_". */
public class VmAccessKey {
    private String accessKey = "";

    public String getAccessKey() {
        return accessKey;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }
}
