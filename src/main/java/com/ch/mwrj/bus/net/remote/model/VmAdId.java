package com.ch.mwrj.bus.net.remote.model;

/** App ids of the three ad networks. */
public class VmAdId {
    private String csjAppId = "";
    private String gdtAppId = "";
    private String ksAppId = "";

    public String getCsjAppId() {
        return csjAppId;
    }

    public void setCsjAppId(String csjAppId) {
        this.csjAppId = csjAppId;
    }

    public String getGdtAppId() {
        return gdtAppId;
    }

    public void setGdtAppId(String gdtAppId) {
        this.gdtAppId = gdtAppId;
    }

    public String getKsAppId() {
        return ksAppId;
    }

    public void setKsAppId(String ksAppId) {
        this.ksAppId = ksAppId;
    }

    /** True when none of the three ids is set. */
    public boolean isEmpty() {
        return isBlank(csjAppId) && isBlank(gdtAppId) && isBlank(ksAppId);
    }

    private static boolean isBlank(String s) {
        return s == null || s.isEmpty();
    }
}
