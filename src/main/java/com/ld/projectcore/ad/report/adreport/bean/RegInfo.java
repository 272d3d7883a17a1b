/*
 * Plain holder for a registration's account, method and success flag.
 */
package com.ld.projectcore.ad.report.adreport.bean;

public class RegInfo {
    public String account;//登录账号
    public String method;//注册方式(游客,账号等)
    public boolean isSuccess;//是否成功
}
