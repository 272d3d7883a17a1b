package com.ld.projectcore.bean;

/**
 * Message item; linkType tells how msgLink is opened, and createTime is kept as text.
 */
public class MessageInfo {


    /**
     * id : 22425
     * msgCategory : 3
     * msgTitle : 【公告】2021年7月1日法定节假日公告
     * msgContent : 风-怎么去除工房不显示在线礼包按钮怎么去除工房不显示在线礼包按钮怎么去除工房不显示在线礼包按钮
     * msgLink :https://bbs/id=20
     * createTime : 2021-09-18-10-10-14
     * linkType : 1
     */

    public int id;
    public int msgCategory;
    public String msgTitle;
    public String msgImgUrl;
    public String msgContent;
    public String msgLink;
    public String createTime;
    public int linkType;

}
