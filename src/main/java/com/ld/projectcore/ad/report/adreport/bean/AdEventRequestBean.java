/*
 * Request payload of public fields for one ad event report: channel, app and game ids, user id,
 * device identifiers, amount, order id, event type and local time, plus an optional nested block
 * of extended device info. It has no behaviour; callers fill the fields directly. Several
 * identifiers (androidId, mac, imei, imei2, oaid, extChannel) appear both at top level and in the
 * nested block, so each copy must be set separately.
 */
package com.ld.projectcore.ad.report.adreport.bean;

/**
 * description：插入事件请求参数
 */
public class AdEventRequestBean {
    public int channelId;
    public int appId;
    public int gameId;
    public String userId;//渠道母包用户id
    public String imei;
    public String imei2;
    public String mac;
    public String androidId;
    /**
     * OAID：开放匿名标识符，用于代替原来的IMEI等参数;简体中文名：匿名设备标识符;缩写：OAID
     */
    public String oaid;
    public String ua;
    public int amount;//如：自定义
    public String cpOrderId;
    public String eventType;//如：登录:login，注册:register，付费:payment
    public long localTime;

    public int pchannelId;
    public String extChannel;
    public String platform;

    public ExtDeviceInfoBean extDeviceInfo;

    public static class ExtDeviceInfoBean {
        public String androidId;
        public String deviceId;//sdk'游戏id'
        public String brand;//设备品牌型号
        public String model;
        public String simOperationName;//移动运营商
        public String netWorkStatus;//网络状态
        public String sdkApiLevel;//SDK Api版本：int
        public String sdkVersion;//SDK版本
        public String mac;
        public String imei;
        public String imei2;
        public String oaid;
        public String extChannel;
    }

}
