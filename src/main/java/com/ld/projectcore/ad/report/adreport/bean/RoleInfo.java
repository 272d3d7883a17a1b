package com.ld.projectcore.ad.report.adreport.bean;

public class RoleInfo  {
    public String roleId; //角色id
    public String roleName; //角色名称
    /**
     * Level, VIP level and power are plain ints.
     */
    public int roleLevel; //角色等级
    public String serverName; //服务器名称
    public int vipLevel; //VIP等级
    public int powerNum; //战斗力
}
