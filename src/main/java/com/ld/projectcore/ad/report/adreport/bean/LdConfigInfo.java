package com.ld.projectcore.ad.report.adreport.bean;

public class LdConfigInfo {
    public boolean isInitReportSdk;//是否初始化渠道上报sdk
    public String channelId;//渠道id (如:app, game)
    public String sunChannelId;//subchannel子渠道id (如:vivo,oppo)
    public String gameId;// 游戏id
    public String appId; //厂商id
    public String appKey; //厂商秘钥
    /**
     * Flags below use 0 for no and 1 for yes.
     */
    public  int isCoupon;//是否符合用券条件
    public  int isLdbit;//是否是平台监控游戏0正常游戏，1需要平台监控游戏
    public  int isVip;//是否平台VIP，0不是 1是
}
