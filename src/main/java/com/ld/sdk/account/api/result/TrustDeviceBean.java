package com.ld.sdk.account.api.result;

/** A device this account trusts. */
public class TrustDeviceBean {
    public String deviceId;
    public String deviceBrand;
    public String deviceModel;
    public String loginTime;
}
