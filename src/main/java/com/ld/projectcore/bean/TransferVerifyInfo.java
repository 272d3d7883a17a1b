/*
 * Carries a transfer verification task and offers two checks: one for the fields verification
 * needs, and a stricter one that also requires the device ids and the buyer.
 */
package com.ld.projectcore.bean;

import java.io.Serializable;

public class TransferVerifyInfo implements Serializable {
    private String verifyTaskId;
    private String targetPhone;
    private String contentUp;
    private String deviceIds;
    private String buyer;

    public String getVerifyTaskId() {
        return verifyTaskId;
    }

    public String getTargetPhone() {
        return targetPhone;
    }

    public String getContentUp() {
        return contentUp;
    }

    public String getDeviceIds() {
        return deviceIds;
    }

    public String getBuyer() {
        return buyer;
    }

    public void setDeviceIds(String deviceIds) {
        this.deviceIds = deviceIds;
    }

    public void setBuyer(String buyer) {
        this.buyer = buyer;
    }

    public boolean isVerifyDataValid() {
        return notBlank(verifyTaskId) && notBlank(targetPhone) && notBlank(contentUp);
    }

    /**
     * Builds on isVerifyDataValid, so it is true only when all five fields are non-blank.
     */
    public boolean isRouteDataValid() {
        return isVerifyDataValid() && notBlank(deviceIds) && notBlank(buyer);
    }

    /**
     * Blank means null, empty or whitespace only, so "  " fails the same as null.
     */
    private boolean notBlank(String value) {
        return value != null && !value.trim().isEmpty();
    }
}
