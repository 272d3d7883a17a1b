/*
 * Pairs a trust-device result from the account SDK with an md5 string, both as public fields.
 */
package com.ld.mine.bean;

import com.ld.sdk.account.api.result.TrustDeviceBean;

/**
 *  信任设备
 */
public class TrustDeviceItemBean {
    public TrustDeviceBean trustDeviceBean;
    public String md5;

    public TrustDeviceItemBean(TrustDeviceBean trustDeviceBean, String md5) {
        this.trustDeviceBean = trustDeviceBean;
        this.md5 = md5;
    }
}
