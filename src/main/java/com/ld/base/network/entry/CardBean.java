/*
 * Card entry that works both as a tree node (a BaseNode with no children) and as a multi-type list
 * item. getItemType narrows linkType to the five known link constants and writes DEFAULT back into
 * linkType for anything else. Because equals compares id, linkType and status, calling getItemType
 * can change whether two cards compare equal.
 */
package com.ld.base.network.entry;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.ld.base.client.home.recom.IRecommendInfo;

import java.util.Arrays;
import java.util.List;

public class CardBean extends BaseNode implements MultiItemEntity, IRecommendInfo {

    public static final int DEFAULT = -1;
    //1	窗口网页
    public static final int WEB = 1;
    //2   新窗口网页
    public static final int WINDOW_WEB = 2;
    //3	轮播列表
    public static final int GAME = 3;
    //4	文章
    public static final int ARTICLE = 4;
    //6	游戏下载福利
    public static final int DOWNLOAD_WELFARE = 6;

    public int status;
    public int sort;
    public int id;
    public int linkType;
    public String title;
    public String img;
    public String urls;
    public String cdnl;
    public String icon;
    public String video;
    public String descs;
    public String startTime;
    public int auth;
    public int indexId;
    public String link;
    public String targetUrl;
    public int targetType;
    public String name;
    public String ctime;
    public String reserTime;

    /**
     * Two cards with id 7, status 1 and linkType 3 are equal; a card with linkType 5 only equals
     * one with -1 after its own getItemType has run.
     */
    @Override
    public boolean equals(Object obj) {
        if ((obj instanceof CardBean)) {
            CardBean cardBean = (CardBean) obj;
            return cardBean.id == id && cardBean.linkType == linkType && cardBean.status == status;
        }
        return false;
    }

    // Unknown link types fall back to DEFAULT
    @Override
    public int getItemType() {
        // The write is lasting: linkType 5 becomes -1, and every later read of the field also sees
        // -1, while 1, 2, 3, 4 and 6 pass through unchanged.
        if (!ViewtypeDatas.contains(linkType)) {
            linkType = DEFAULT;
        }
        return linkType;
    }

    public String url;
    public String category;
    public String remark;
    public int views;
    public GameInfoBean gameInfo;

    public String videoUrl;
    public String page;
    public String type;
    public int relateId;
    public String label;
    public String note;
    /**
     * An instance field, so each card builds its own five-element list; the order plays no part
     * because only contains is used.
     */
    private List<Integer> ViewtypeDatas = Arrays.asList(WEB, WINDOW_WEB, GAME, ARTICLE, DOWNLOAD_WELFARE);

    /**
     * Returns null instead of a list, so the card acts as a leaf node.
     */
    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }

    /**
     * Always reports 1, whatever linkType holds.
     */
    @Override
    public int getRecommItemType() {
        return 1;
    }
}
