package com.ld.projectcore.bean;

import java.util.List;

/**
 * One page of the devices an order replaced or upgraded (getReplaceDetails).
 */
public class DeviceReplaceUpgradeDetailBean {
    private int pages;
    private List<DeviceReplaceUpgradeRecord> records;

    public int getPages() {
        return pages;
    }

    public List<DeviceReplaceUpgradeRecord> getRecords() {
        return records;
    }
}
