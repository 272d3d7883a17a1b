/*
 * Display model of one device row; every value is fixed at construction except icon, which a
 * setter can fill in later.
 */
package com.ld.dianquan.data;

public class PhoneView {
    /**
     * Row type codes for this class; TYPE_ITEM is 2 here but 0 in the record bean, so the two sets
     * of codes must not be mixed.
     */
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_ITEM = 2;


    private final String alias;
    private final int deviceId;
    private final String startTime;
    private final String endTime;
    private final int status;
    private final String statusDesc;
    private final String note;
    private String icon;

    /**
     * Arguments start with deviceId and then alias, unlike the field order; statusDesc is stored
     * as given and is not derived from status.
     */
    public PhoneView(int deviceId, String alias, String startTime, String endTime, int status, String statusDesc, String note) {
        this.deviceId = deviceId;
        this.alias = alias;
        this.startTime = startTime;
        this.endTime = endTime;
        this.status = status;
        this.statusDesc = statusDesc;
        this.note = note;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public String getAlias() {
        return alias;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getIcon() {
        return icon;
    }

    public String getNote() {
        return note;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
