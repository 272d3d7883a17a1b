package com.ld.projectcore.ad.report.adreport.bean;

public class InitInfo {
    public String channel; //渠道名称 如2345
    public String appId   ; //厂商id
    public String appKey  ; //厂商秘钥
    /**
     * Orientation code carried as a string, not an int.
     */
    public String type  ; //0:代表横屏 1:代表竖屏 2:代表横竖屏都支持 rgb
}
