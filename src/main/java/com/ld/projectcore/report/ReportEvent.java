/*
 * Event id strings passed as eventId to DataReportMgr.beginTask and BDReportImp. NETWORK_STATUS is
 * the one that DataReportMgr reports on its own after every ended task, with a label such as 网络较好.
 * The other ids name account, phone, QQ, WeChat and payment events.
 */
package com.ld.projectcore.report;

public interface ReportEvent
{
    public static final String ACCOUNT_INIT		   	    = "account_init";
    public static final String ACCOUNT_LOGIN            = "account_login";
    public static final String ACCOUNT_REG              = "account_reg";
    public static final String PHONE_LOGIN              = "phone_login";
    public static final String PHONE_REG                = "phone_reg";
    public static final String QQ_LOGIN                 = "qq_login";
    public static final String WX_LOGIN                 = "wx_login";
    public static final String WX_QQ_LOGIN              = "qq_wx_login"; //微信qq一起登录
    public static final String PAY                      = "ld_pay";
    public static final String NETWORK_STATUS           = "net_status";
}
