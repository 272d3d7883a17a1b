/*
 * Holds an order id and image bytes. The constructor's base64ImageString argument is a byte array
 * stored directly in imageBytes, and both fields can be replaced through setters.
 */
package com.ld.yunphone.bean;

public class ScreenBean {
    private long orderId;
    private byte[] imageBytes;

    public ScreenBean(long orderId, byte[] base64ImageString) {
        this.orderId = orderId;
        this.imageBytes = base64ImageString;
    }

    public void setImageBytes(byte[] imageBytes) {
        this.imageBytes = imageBytes;
    }

    public byte[] getImageBytes() {
        return imageBytes;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }
}
