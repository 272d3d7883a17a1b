package com.ld.projectcore.bean;

/**
 * Event sent for reporting; Integer fields stay null when unset, so a serializer can leave them
 * out.
 */
public class LdBiAdEventBean {

    /**
     * appId : 10004
     * channelId : 10028
     * pchannelId : 0
     * eventType : active
     * platform : 2
     * localTime : 119593898
     * ua : Mozilla/5.0 (Linux; Android 10; LIO-AN00 Build/HUAWEILIO-AN00; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/83.0.4103.106 Mobile Safari/537.36
     * extChannel : 04182
     * gameId : 12001
     * cpOrderId : e44e94c5-b7c6-4772-b956-a3f61af9f0cf
     * amount : 6
     */

    public Integer appId;
    public Integer channelId;
    public Integer pchannelId;
    public String eventType;
    public String userId;
    public String platform;
    public String imei;
    /**
     * localTime is an Integer, so a millisecond timestamp would overflow it.
     */
    public Integer localTime;
    public String ua;
    public String extChannel;
    public Integer gameId;
    public String cpOrderId;
    public Integer amount;
    public String oaid;
    public String mac;
    public String androidId;
    public ExtDeviceInfoBean extDeviceInfo;

    /**
     * Device details sent alongside the event; all values are strings, including sdkApiLevel.
     */
    public static class ExtDeviceInfoBean {
        /**
         * brand : HUAWEI
         * model : LIO-AN00
         * sdkApiLevel : 29（10.0）
         * sdkVersion : 3.2.14-ld
         * extChannel : 06022
         * simOperationName : 中国移动
         * netWorkStatus : wifi
         */

        public String brand;
        public String model;
        public String sdkApiLevel;
        public String sdkVersion;
        public String extChannel;
        public String deviceId;
        public String imei;
        public String oaid;
        public String mac;
        public String androidId;
        public String simOperationName;
        public String netWorkStatus;
    }
}
