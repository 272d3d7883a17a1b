/*
 * Wraps a list of PhoneRsp.RecordsBean records. The constructor and setSelect keep the given list
 * reference, and getSelect returns that same list.
 */
package com.ld.yunphone.bean;

import com.ld.projectcore.bean.PhoneRsp;

import java.util.List;

public class AuthorizeManageBean {
    List<PhoneRsp.RecordsBean> select;

    public List<PhoneRsp.RecordsBean> getSelect() {
        return select;
    }

    public void setSelect(List<PhoneRsp.RecordsBean> select) {
        this.select = select;
    }

    public AuthorizeManageBean(List<PhoneRsp.RecordsBean> select) {
        this.select = select;
    }
}
