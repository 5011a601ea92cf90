package com.ch.mwrj.bus.net.remote.model;

import com.alibaba.fastjson.JSONObject;

/** The app config, copied into BusConfStore; adConfig holds the per-version flags read by AInit. */
public class VmConf {
    private long hotTime;
    private long splashAdTimeOut;
    private boolean show;
    private String invitePageDescription = "";
    private String realNameAuthentication = "";
    private int scanVideoLimit;
    private String qq = "";
    private int isShowAd;
    private String qqAndroidKey = "";
    private String earnPageRule = "";
    private String company = "";
    private boolean tick;
    private boolean realNameHint;
    private String limitAdExposureMsg = "";
    private VmAdId androidAdIds;
    private String kfUrl = "";
    private long notifyUserTime;
    private JSONObject adConfig;

    public long getHotTime() {
        return hotTime;
    }

    public void setHotTime(long hotTime) {
        this.hotTime = hotTime;
    }

    public long getSplashAdTimeOut() {
        return splashAdTimeOut;
    }

    public void setSplashAdTimeOut(long splashAdTimeOut) {
        this.splashAdTimeOut = splashAdTimeOut;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getInvitePageDescription() {
        return invitePageDescription;
    }

    public void setInvitePageDescription(String invitePageDescription) {
        this.invitePageDescription = invitePageDescription;
    }

    public String getRealNameAuthentication() {
        return realNameAuthentication;
    }

    public void setRealNameAuthentication(String realNameAuthentication) {
        this.realNameAuthentication = realNameAuthentication;
    }

    public int getScanVideoLimit() {
        return scanVideoLimit;
    }

    public void setScanVideoLimit(int scanVideoLimit) {
        this.scanVideoLimit = scanVideoLimit;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public int getIsShowAd() {
        return isShowAd;
    }

    public void setIsShowAd(int isShowAd) {
        this.isShowAd = isShowAd;
    }

    public String getQqAndroidKey() {
        return qqAndroidKey;
    }

    public void setQqAndroidKey(String qqAndroidKey) {
        this.qqAndroidKey = qqAndroidKey;
    }

    public String getEarnPageRule() {
        return earnPageRule;
    }

    public void setEarnPageRule(String earnPageRule) {
        this.earnPageRule = earnPageRule;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public boolean isTick() {
        return tick;
    }

    public void setTick(boolean tick) {
        this.tick = tick;
    }

    public boolean getRealNameHint() {
        return realNameHint;
    }

    public void setRealNameHint(boolean realNameHint) {
        this.realNameHint = realNameHint;
    }

    public String getLimitAdExposureMsg() {
        return limitAdExposureMsg;
    }

    public void setLimitAdExposureMsg(String limitAdExposureMsg) {
        this.limitAdExposureMsg = limitAdExposureMsg;
    }

    public VmAdId getAndroidAdIds() {
        return androidAdIds;
    }

    public void setAndroidAdIds(VmAdId androidAdIds) {
        this.androidAdIds = androidAdIds;
    }

    public String getKfUrl() {
        return kfUrl;
    }

    public void setKfUrl(String kfUrl) {
        this.kfUrl = kfUrl;
    }

    public long getNotifyUserTime() {
        return notifyUserTime;
    }

    public void setNotifyUserTime(long notifyUserTime) {
        this.notifyUserTime = notifyUserTime;
    }

    public JSONObject getAdConfig() {
        return adConfig;
    }

    public void setAdConfig(JSONObject adConfig) {
        this.adConfig = adConfig;
    }
}
