package com.ch.mwrj.bus.net.remote.model;

/** Result of the ad SDK lock query. */
public class VmLock {
    private boolean locked;
    private boolean ocpc;

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isOcpc() {
        return ocpc;
    }

    public void setOcpc(boolean ocpc) {
        this.ocpc = ocpc;
    }

    /** The lock is needed exactly when the query reported the device locked. */
    public boolean isLockNeeded() {
        return locked;
    }
}
