/*
 * Holds a conversion event report: package and source fields plus a list of entries, each
 * describing one conversion with user, creative and request ids, a time, a type and extra values.
 */
package com.ld.projectcore.bean;

import java.util.List;

public class VivoEventBean {

    /**
     * pkgName :
     * srcType :
     * srcId :
     * dataList : [{"userId":"","userIdType":"","creativeId":"","requestId":"","cvTime":10000000000,"cvType":"","dlrSrc":"","DEEP_PURCHASE_ALL":"0.0","cvCustom":""}]
     */

    public String pkgName;
    public String srcType;
    public String srcId;
    public List<DataListBean> dataList;

    public static class DataListBean {
        /**
         * userId :
         * userIdType :
         * creativeId :
         * requestId :
         * cvTime : 10000000000
         * cvType :
         * dlrSrc :
         * DEEP_PURCHASE_ALL : 0.0
         * cvCustom :
         */

        public String userId;
        public String userIdType;
        public String creativeId;
        public String requestId;
        /**
         * Boxed Long, so it can be null when unset, unlike a primitive long.
         */
        public Long cvTime;
        public String cvType;
        public String dlrSrc;
        /**
         * Kept as a String, for example "0.0", not as a number.
         */
        public String DEEP_PURCHASE_ALL;
        public String cvCustom;
    }
}
