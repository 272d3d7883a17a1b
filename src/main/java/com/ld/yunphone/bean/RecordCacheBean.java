/*
 * Pairs an int device status with a raw byte array in public, mutable fields.
 */
package com.ld.yunphone.bean;

public class RecordCacheBean {
    public int deviceStatus;
    public byte[] bg;

    public RecordCacheBean(int deviceStatus, byte[] bg) {
        this.deviceStatus = deviceStatus;
        this.bg = bg;
    }
}
