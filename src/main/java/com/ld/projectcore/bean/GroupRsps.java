/*
 * Models the group-list response: a code, a message and a list of DataBean groups. Each DataBean
 * carries a group's id, name, device count, mtime and uid, plus view flags for selection and
 * divider lines. It implements the MultiItemEntity interface of both adapter libraries in use,
 * with the single item type 0, so it can feed either kind of adapter.
 */
package com.ld.projectcore.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 分组模型类
 */
public class GroupRsps {

    private int code;
    private String msg;
    private ArrayList<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable, MultiItemEntity, com.ld.rvadapter.base.entity.MultiItemEntity {

        private int deviceNum;
        private String groupName;
        private int id;
        private String mtime;
        private String uid;
        /**
         * This is a public view-state flag with no getter or setter, and it defaults to false.
         */
        public boolean check;
        // the group lists' divider lines above and below the row
        public boolean isShowTopLine;
        public boolean isShowBottomLine;
        /**
         * Returns 0 for both MultiItemEntity interfaces, matching the type GroupListAdapter
         * registers.
         */
        @Override
        public int getItemType() {
            return 0;
        }

        public int getDeviceNum() {
            return deviceNum;
        }

        public void setDeviceNum(int deviceNum) {
            this.deviceNum = deviceNum;
        }

        public String getGroupName() {
            return groupName;
        }

        /** The name as the tab's group title shows it: a long name is cut short with an ellipsis. */
        public String getOmiGroupName() {
            // Length counts UTF-16 chars: a 12-character name keeps its first 10 plus "…", a name
            // of 10 or fewer is returned unchanged, and null stays null.
            return groupName != null && groupName.length() > 10 ? groupName.substring(0, 10) + "…" : groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMtime() {
            return mtime;
        }

        public void setMtime(String mtime) {
            this.mtime = mtime;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

    }
}
