package com.ld.game.entry;

/**
 * 只用于 老的bannerlist的数据
 */
public class OldImage {

    /**
     * id : 2
     * indexId : 1
     * name : null
     * gameInfo : null
     * targetUrl :
     * video :
     * videoUrl :
     * startTime :
     * reserTime :
     * cdnl : null
     * ctime :
     * descs : 点此进入
     * status : 2
     * auth : 1
     * link :
     * title :
     * remark :
     * note : null
     * views : 9013
     * type : 1
     * label : 全平台
     * icon : 1
     * category : 0
     * page :
     */

    public int id;
    public int indexId;
    public String urls;//跳转链接
    /**
     * Status codes run from -2 to 4 as listed; any other value has no defined meaning here.
     */
    public int status;// 状态(-2:测试 -1:申请 0:审核 1:已上架 2:有新版本 3:推荐玩 4:已删除)
    public String createTime;
    public String descs;//描述
    public int sort;
    public int recommend;
    public String title;
    public int imgType;//banner类型：1、客户端首页banner 2启动页banner 3、web端首页banner 4、其他banner
    public String newVersionUrl;
    public GameInfoBean gameInfo;
    public int eventType; // 1.游戏管理 2.官方动态
    public String cdnl;//链接信息
    public String link;
    public String endTime; // 结束时间
    public String reserTime;
    public int zsVisible;//(0:正式服 1:测试服)
    public String startTime;
    public String noticeContent; //公告内容
    public String updateTime;
    /**
     * A String here, while CardBean.auth is an int.
     */
    public String auth;
}
