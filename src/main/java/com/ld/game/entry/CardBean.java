/*
 * Banner or card item for a multi-type list adapter: getItemType picks the layout from linkType,
 * and equality depends only on id, linkType and status.
 */
package com.ld.game.entry;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.ld.game.model.IRecommendInfo;

import java.util.Arrays;
import java.util.List;

/**
 * 通用banner bean
 */
public class CardBean extends BaseNode implements MultiItemEntity, IRecommendInfo {

    /**
     * Item types; any linkType outside WEB, WINDOW_WEB, GAME, ARTICLE and DOWNLOAD_WELFARE falls
     * back to DEFAULT.
     */
    public final static int DEFAULT = -1;
    public final static int WEB = 1;
    public final static int WINDOW_WEB = 2;
    public final static int GAME = 3;
    public final static int ARTICLE = 4;
    public final static int DOWNLOAD_WELFARE = 6;

    public int id;
    public int linkType;// 链接类型
    public int targetType;// 打开方式 -1 默认 ，1 系统浏览器 2 营地内部浏览器
    public int sort;
    public String name;
    public GameInfoBean gameInfo = new GameInfoBean();
    public String url;
    public String targetUrl;// 跳转链接
    public String video;
    public String videoUrl;
    public String urls;//跳转链接
    public String startTime;
    public String reserTime;
    public String cdnl;//链接信息
    public String ctime;//结束时间
    public String descs;//描述
    public int status;
    public String img;
    public int auth;
    public String link;
    public String title;
    public String remark;
    public String note;//说明
    public int views;
    public String type;
    public String label;
    public String icon;
    public String category;// 0 外链;1游戏;2资讯;3专区,5网页游戏,6网页封装
    public String page;
    public int indexId;
    public int relateId;//关联id

    /**
     * Allowed values checked by getItemType; 5 is absent, so a linkType of 5 is treated as
     * unsupported.
     */
    private List<Integer> ViewtypeDatas = Arrays.asList(WEB, WINDOW_WEB, GAME, ARTICLE, DOWNLOAD_WELFARE);

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof CardBean) {
            CardBean bean = (CardBean) obj;
            // Only id, linkType and status are compared; name, url and the other fields play no
            // part.
            return bean.id == this.id && bean.linkType == this.linkType && bean.status == this.status;
        }
        return false;
    }

    @Override
    public List<BaseNode> getChildNode() {
        // Cards are leaves in the node tree.
        return null;
    }

    @Override
    public int getItemType() {
        // 不支持的类型归为默认类型
        if (!ViewtypeDatas.contains(linkType)) {
            linkType = DEFAULT;
        }
        return linkType;
    }

    @Override
    public int getRecommItemType() {
        // Recommendation type 1 marks a card; GameInfoBean returns 3.
        return 1;
    }
}
