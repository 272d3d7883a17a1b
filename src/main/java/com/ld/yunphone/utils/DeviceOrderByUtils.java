/*
 * Maps a DeviceOrderBy to the server's orderby string. Null means no parameter is sent, both for a
 * null order and for any constant other than the four named cases.
 */
package com.ld.yunphone.utils;

import com.ld.yunphone.bean.DeviceOrderBy;

/**
 * The device lists' sort order as the "orderby" request parameter; the default order sends none.
 */
public class DeviceOrderByUtils {

    public static String toOrderParam(DeviceOrderBy orderBy) {
        if (orderBy == null) {
            return null;
        }
        switch (orderBy) {
            case ORDER_BY_DEVICE_TIME_ASC:
                return "time_asc";
            case ORDER_BY_DEVICE_TIME_DESC:
                return "time_desc";
            case ORDER_BY_DEVICE_NAME_ASC:
                return "name_asc";
            case ORDER_BY_DEVICE_NAME_DESC:
                return "name_desc";
            default:
                return null;
        }
    }

    /**
     * This is the same mapping under a second name and always gives the same result as
     * toOrderParam.
     */
    public static String toOrderValue(DeviceOrderBy orderBy) {
        return toOrderParam(orderBy);
    }
}
