package com.ch.mwrj.bus.net.remote.model;

/** The inviter an invite code belongs to. */
public class VmMasterInfo {
    private String nickName = "";

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
