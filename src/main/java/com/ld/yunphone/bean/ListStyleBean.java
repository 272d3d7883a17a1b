/*
 * Holds normal and selected resource ids, a list type number and a selection flag. The constructor
 * takes isSelect before listTypeNum, unlike the field order.
 */
package com.ld.yunphone.bean;

public class ListStyleBean {
    public int resNormalId;
    public int resSelectId;
    public int listTypeNum;
    public boolean isSelect;

    public ListStyleBean(int resNormalId, int resSelectId, boolean isSelect, int listTypeNum) {
        this.resNormalId = resNormalId;
        this.resSelectId = resSelectId;
        this.listTypeNum = listTypeNum;
        this.isSelect = isSelect;


    }
}
