package com.ch.mwrj.bus.net.remote.model;

/**
 * The audit (mj) config. A VmMj made without an answer from the backend counts as passed, as
 * NormalInit (checkState = true) and HXInit (isPass = true) treat a missing one.
 */
public class VmMj {
    private boolean androidPass = true;
    private boolean blocked;
    private boolean checkPermission;
    private boolean goOcpcConfig;
    private ApplyPermission applyPermission = new ApplyPermission();

    public boolean isAndroidPass() {
        return androidPass;
    }

    public void setAndroidPass(boolean androidPass) {
        this.androidPass = androidPass;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public boolean isCheckPermission() {
        return checkPermission;
    }

    public void setCheckPermission(boolean checkPermission) {
        this.checkPermission = checkPermission;
    }

    public boolean isGoOcpcConfig() {
        return goOcpcConfig;
    }

    public void setGoOcpcConfig(boolean goOcpcConfig) {
        this.goOcpcConfig = goOcpcConfig;
    }

    public ApplyPermission getApplyPermission() {
        return applyPermission;
    }

    public void setApplyPermission(ApplyPermission applyPermission) {
        this.applyPermission = applyPermission;
    }

    /** The permission steps already granted, and whether ocpc is to be dropped. */
    public static class ApplyPermission {
        private boolean stepOneOk;
        private boolean stepTwoOk;
        private boolean stepThreeOk;
        private boolean deOcpc;

        public boolean isStepOneOk() {
            return stepOneOk;
        }

        public void setStepOneOk(boolean stepOneOk) {
            this.stepOneOk = stepOneOk;
        }

        public boolean isStepTwoOk() {
            return stepTwoOk;
        }

        public void setStepTwoOk(boolean stepTwoOk) {
            this.stepTwoOk = stepTwoOk;
        }

        public boolean isStepThreeOk() {
            return stepThreeOk;
        }

        public void setStepThreeOk(boolean stepThreeOk) {
            this.stepThreeOk = stepThreeOk;
        }

        public boolean isDeOcpc() {
            return deOcpc;
        }

        public void setDeOcpc(boolean deOcpc) {
            this.deOcpc = deOcpc;
        }
    }
}
