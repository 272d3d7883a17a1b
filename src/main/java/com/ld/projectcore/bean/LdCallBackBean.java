/*
 * Carries one callback result: request name, device, ip, port, url, code, response bytes and an
 * optional message.
 */
package com.ld.projectcore.bean;

import java.nio.ByteBuffer;

/**
 * @功能: Ld将回调转为里接口回调通知bean
 */
public class LdCallBackBean {
    public String ReqName;
    public String deviceId;
    public String ip;
    public String port;
    public String url;
    public int Code;
    public ByteBuffer ResData;

    public String Msg;

    /**
     * Keeps the given ByteBuffer itself, so its position and limit are shared with the caller; Msg
     * is not set here and stays null.
     */
    public LdCallBackBean(String reqName, String deviceId, String ip, String port, String url, int code, ByteBuffer resData) {
        ReqName = reqName;
        this.deviceId = deviceId;
        this.ip = ip;
        this.port = port;
        this.url = url;
        Code = code;
        ResData = resData;
    }
}
