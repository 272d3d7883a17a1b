/*
 * Groups a device's connection fields: identifiers, token, address, port, plus client and
 * transport integer codes.
 */
package com.ld.cloudsdk.entity;

public class DeviceParam {
    public String deviceId;
    public String uid;
    public String token;
    public String address;
    public int port;
    public int clientType;
    public int transportType;
}
