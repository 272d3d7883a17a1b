package com.ld.projectcore.utils;

import com.ld.projectcore.bean.PhoneRsp;

import java.util.ArrayList;
import java.util.List;

/** The account's phones as the reminder settings last listed them. */
public class PhoneListUtils {

    private static final List<PhoneRsp.RecordsBean> phones = new ArrayList<>();

    public static synchronized void updatePhoneList(List<PhoneRsp.RecordsBean> list) {
        phones.clear();
        if (list != null) {
            phones.addAll(list);
        }
    }
}
