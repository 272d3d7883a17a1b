/*
 * Holds one page of device records plus its paging counters, read and written through plain
 * getters and setters. Each record is a RecordsBean that is Serializable and reports a view type
 * through MultiItemEntity, so one list can mix title rows and item rows. A record keeps the values
 * passed to its constructor and also display state that only setters change, such as selection, a
 * first-picture flag, remaining time and btState.
 */
package com.ld.dianquan.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class PhoneRsp {


    public ArrayList<RecordsBean> getRecords() {
        return records;
    }

    public int getSize() {
        return size;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Stores the given list itself, so changes made through either reference show up in both; null
     * is accepted and getRecords returns it as is.
     */
    public void setRecords(ArrayList<RecordsBean> records) {
        this.records = records;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Paging counters; the class does no arithmetic on them, so any agreement between current,
     * pages, size and total depends on whoever sets them.
     */
    private int current;
    private int pages;
    private boolean searchCount;
    private int size;
    private int total;
    private ArrayList<RecordsBean> records;

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public boolean isSearchCount() {
        return searchCount;
    }

    public void setSearchCount(boolean searchCount) {
        this.searchCount = searchCount;
    }

    public static class RecordsBean implements Serializable, MultiItemEntity {

        /**
         * View type codes that getItemType returns: 1 for a title row and 0 for an ordinary item,
         * which is also the default of itemType.
         */
        public static final int TYPE_TITLE = 1;
        public static final int TYPE_ITEM = 0;
        /**
         * Meant for useStatus, but the class stores whatever int it is given and checks nothing
         * against these values.
         */
        public static final int USE_STATUS_IN = 1;
        public static final int USE_STATUS_OUT = 0;

        private int useStatus;
        private int deviceId;
        private long orderId;
        private String alias;
        private String startTime;
        private String endTime;

        private int deviceStatus;
        private String deviceStatusDesc;

        private String icon;
        private String note;
        /**
         * Defaults to 0, TYPE_ITEM, because the constructor never sets it; a title row needs
         * setItemType(TYPE_TITLE) after construction.
         */
        private int itemType = 0;
        private String btState;
        /**
         * Defaults to the string "0" rather than null, so getConfiguration returns non-null unless
         * setConfiguration is later given null.
         */
        private String configuration="0";
        /**
         * Starts true for every new record; the constructor also leaves isSelected, icon, btState
         * and remainTime at their initial values.
         */
        private boolean isFirstgetPic= true;
        private boolean isSelected;
        private long remainTime;

        /**
         * Takes nine values with useStatus first and deviceId second; swapping two int arguments
         * still compiles, so keep the order when calling.
         */
        public RecordsBean(int useStatus, int deviceId, long orderId, String alias, String startTime, String endTime, int deviceStatus, String deviceStatusDesc, String note) {
            this.useStatus = useStatus;
            this.deviceId = deviceId;
            this.orderId = orderId;
            this.alias = alias;
            this.startTime = startTime;
            this.endTime = endTime;
            this.deviceStatus = deviceStatus;
            this.deviceStatusDesc = deviceStatusDesc;
            this.note = note;
        }

        public int getDeviceId() {
            return deviceId;
        }

        public String getAlias() {
            return alias;
        }

        public String getConfiguration() {
            return configuration;
        }

        public long getOrderId() {
            return orderId;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getDeviceStatus() {
            return deviceStatus;
        }

        public String getDeviceStatusDesc() {
            return deviceStatusDesc;
        }

        public String getIcon() {
            return icon;
        }

        public String getNote() {
            return note;
        }

        public int getUseStatus() {
            return useStatus;
        }

        public boolean isFirstgetPic() {
            return isFirstgetPic;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public long getRemainTime() {
            return remainTime;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public void setConfiguration(String configuration) {
            this.configuration = configuration;
        }

        public void setDeviceId(int deviceId) {
            this.deviceId = deviceId;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setDeviceStatus(int deviceStatus) {
            this.deviceStatus = deviceStatus;
        }

        public void setDeviceStatusDesc(String deviceStatusDesc) {
            this.deviceStatusDesc = deviceStatusDesc;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getBtState() {
            return btState;
        }

        public void setBtState(String btState) {
            this.btState = btState;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setFirstgetPic(boolean firstgetPic) {
            isFirstgetPic = firstgetPic;
        }

        public void setOrderId(long orderId) {
            this.orderId = orderId;
        }

        public void setRemainTime(long remainTime) {
            this.remainTime = remainTime;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setUseStatus(int useStatus) {
            this.useStatus = useStatus;
        }

        /**
         * Returns the stored itemType, which is 0 unless setItemType changed it, so a newly built
         * record is drawn as an item.
         */
        @Override
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

    }
}
