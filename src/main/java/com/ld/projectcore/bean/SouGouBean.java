/*
 * Groups device identifiers, app and channel ids, user agent, event type and local time; boxed
 * number fields stay null when unset.
 */
package com.ld.projectcore.bean;

/**
 * 类描述：搜狗分发所需
 */
 public  class  SouGouBean {

    public String oaid;

    public String androidId;

    public String mac;

    public String imei;

    public String sgVid;

    public Integer appId;

    public Integer channelId;

    public String ua;

    public Integer pchannelId;

    public String eventType;

    public Long localTime;

    public String platform;

}
