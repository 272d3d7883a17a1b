/*
 * Bundles a device record list with an Integer-to-Integer map, using plain getters and setters
 * that store and return the given references unchecked. The list field is read and written through
 * getYunPhoneList and setYunPhoneList.
 */
package com.ld.yunphone.bean;

import com.ld.projectcore.bean.PhoneRsp;

import java.util.List;
import java.util.Map;

/**
 * 保存设备列表以及 deviceId 与位置的映射
 */

public class DeviceinfoWithPositionPair {
    /**
     * No constructor sets either field, so both stay null until their setters are called.
     */
    Map<Integer, Integer> deviceIdWithPosition;
    List<PhoneRsp.RecordsBean> mRecordsBeans;

    public Map<Integer, Integer> getDeviceIdWithPosition() {
        return deviceIdWithPosition;
    }

    public void setDeviceIdWithPosition(Map<Integer, Integer> deviceIdWithPosition) {
        this.deviceIdWithPosition = deviceIdWithPosition;
    }

    public List<PhoneRsp.RecordsBean> getYunPhoneList() {
        return mRecordsBeans;
    }

    public void setYunPhoneList(List<PhoneRsp.RecordsBean> yunPhoneList) {
        mRecordsBeans = yunPhoneList;
    }
}
