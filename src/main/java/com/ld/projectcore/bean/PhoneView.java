/*
 * Display model for one device, set once through the constructor; every field is final except
 * icon, which setIcon can change later.
 */
package com.ld.projectcore.bean;

public class PhoneView {
    private final String alias;
    private String icon;
    private final String startTime;
    private final String endTime;
    private final String statusDesc;
    private final String note;
    private final int deviceId;
    private final int status;

    /**
     * These layout codes differ from PhoneRsp.RecordsBean's, where the normal item is 0 and the
     * title is 1, so the two sets are not interchangeable.
     */
    public static final int TYPE_ITEM = 2;// 正常布局
    public static final int TYPE_TITLE = 1;//标题布局

    public PhoneView(int deviceId, String alias, String startTime, String endTime, int status, String statusDesc, String note) {
        this.deviceId = deviceId;
        this.alias = alias;
        this.startTime = startTime;
        this.endTime = endTime;
        this.status = status;
        this.statusDesc = statusDesc;
        this.note = note;
    }


    public String getAlias() {
        return alias;
    }


    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getNote() {
        return note;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getStatus() {
        return status;
    }
}
