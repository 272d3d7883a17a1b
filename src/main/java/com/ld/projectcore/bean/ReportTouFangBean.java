/*
 * Report payload of string identifiers and a phone number, together with a type code, a remark and
 * a platform code.
 */
package com.ld.projectcore.bean;

public class ReportTouFangBean {

    public String uid;
    public String url;
    public String gameId;
    public String channelId;
    public String pchannelId;
    public String phone;
    public int type;
    public String remark;
    public int platform;
}
