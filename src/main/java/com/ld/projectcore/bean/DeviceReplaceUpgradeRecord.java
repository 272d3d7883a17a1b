/*
 * Mutable record of a device replacement or upgrade: the old and new device ids and card types,
 * the uid, area, timestamps, order id, unit price, paid amount and a status code. Each field has a
 * plain getter and setter with no checks or conversions.
 */
package com.ld.projectcore.bean;

public class DeviceReplaceUpgradeRecord {
    /**
     * Each numeric code has a separate text description field (oldCardTypeDesc, newCardTypeDesc,
     * statusDesc); setting one does not update the other, so callers must keep each pair
     * consistent.
     */
    private int  oldCardType;
    private int  oldDeviceId;
    private String  uid;

    /**
     * Times are kept as raw strings and are not parsed here.
     */
    private String  ctime;
    private String  endTime;
    private String  area;

    private int   newCardType;
    private String   newCardTypeDesc;
    private int  status;
    private String  statusDesc;

    /**
     * newDeviceId is declared further down; Java allows accessors to appear before the field.
     */
    public int getNewDeviceId() {
        return newDeviceId;
    }

    public void setNewDeviceId(int newDeviceId) {
        this.newDeviceId = newDeviceId;
    }

    /**
     * Money values use float, so an amount such as 0.1 is held approximately; orderId is a long,
     * so it can hold ids beyond the int range.
     */
    private float payAmount;
    private int newDeviceId;
    private float  unitPrice;
    private long  orderId;
    private String  oldCardTypeDesc;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getNewCardType() {
        return newCardType;
    }

    public void setNewCardType(int newCardType) {
        this.newCardType = newCardType;
    }

    public float getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(float unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public int getOldCardType() {
        return oldCardType;
    }

    public void setOldCardType(int oldCardType) {
        this.oldCardType = oldCardType;
    }

    public int getOldDeviceId() {
        return oldDeviceId;
    }

    public void setOldDeviceId(int oldDeviceId) {
        this.oldDeviceId = oldDeviceId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNewCardTypeDesc() {
        return newCardTypeDesc;
    }

    public void setNewCardTypeDesc(String newCardTypeDesc) {
        this.newCardTypeDesc = newCardTypeDesc;
    }

    public float getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(float payAmount) {
        this.payAmount = payAmount;
    }



    public String getOldCardTypeDesc() {
        return oldCardTypeDesc;
    }

    public void setOldCardTypeDesc(String oldCardTypeDesc) {
        this.oldCardTypeDesc = oldCardTypeDesc;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
