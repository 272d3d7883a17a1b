package com.ld.sdk.account.bean;

import java.io.Serializable;

/** Captcha that the server asks for before a login. */
public class ManMachineVerifyBean {
    public int code;
    public String message;
    public DataBean data;

    public static class DataBean implements Serializable {
        public String captchaId;
        /** The captcha picture, Base64. */
        public String image;
    }
}
