/*
 * Carries a device id, public IP and access port, all as strings, set once through the
 * constructor.
 */
package com.ld.projectcore.bean;

/**
 * @描述 截图设备信息
 */
public class PreviewImageDeviceBean {
    public String deviceId;
    public String publicIp;
    public String accessPort;

    public PreviewImageDeviceBean(String deviceId, String publicIp, String accessPort) {
        this.deviceId = deviceId;
        this.publicIp = publicIp;
        this.accessPort = accessPort;
    }

}
