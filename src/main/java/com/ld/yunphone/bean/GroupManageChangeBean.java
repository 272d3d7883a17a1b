/*
 * Carries a group id and an int type together in public, mutable fields.
 */
package com.ld.yunphone.bean;

public class GroupManageChangeBean {
    public int groupId;
    public int type;

    public GroupManageChangeBean(int groupId, int type) {
        this.groupId = groupId;
        this.type = type;
    }
}
