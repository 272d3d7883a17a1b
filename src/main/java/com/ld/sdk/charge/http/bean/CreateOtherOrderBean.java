package com.ld.sdk.charge.http.bean;

/** url is the Alipay order string, the WeChat pay JSON or the QR code link, by pay way. */
public class CreateOtherOrderBean {
    public String url;
    public String qrCodeUrl;
}
