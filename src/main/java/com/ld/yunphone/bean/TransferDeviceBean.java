/*
 * Wraps a list of PhoneRsp.RecordsBean records. It keeps the reference given to the constructor or
 * setSelect and returns that same list from getSelect.
 */
package com.ld.yunphone.bean;

import com.ld.projectcore.bean.PhoneRsp;

import java.util.List;

public class TransferDeviceBean {
    List<PhoneRsp.RecordsBean> select;

    public List<PhoneRsp.RecordsBean> getSelect() {
        return select;
    }

    public void setSelect(List<PhoneRsp.RecordsBean> select) {
        this.select = select;
    }

    public TransferDeviceBean(List<PhoneRsp.RecordsBean> select) {
        this.select = select;
    }
}
