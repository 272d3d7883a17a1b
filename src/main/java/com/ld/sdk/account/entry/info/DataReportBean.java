/*
 * Groups what an event report sends: which event, which user and channel pair, when, and app and
 * SDK versions in AppInfo. deviceInfo is a single String; DeviceBean, holding device identifiers,
 * is not the type of any field here.
 */
package com.ld.sdk.account.entry.info;

/** Body of an event report. */
public class DataReportBean {
    public String event;
    public String userId;
    public String channelId;
    public String pchannelId;
    public String timestamp;
    public String deviceInfo;
    public AppInfo appInfo;

    public static class AppInfo {
        public String appId;
        public String mnqVersion;
        public String sdkVersion;
        public String clientVersion;
        public String systemVersion;
    }

    public static class DeviceBean {
        public String deviceId;
        public String androidId;
        public String imei;
        public String oaid;
        public String mac;
        public String brandModel;
        public String platform;
        public String mnqMac;
        public String ua;
    }
}
