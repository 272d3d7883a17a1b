package com.ld.base.network.entry;

/**
 * Describe: 帖子草稿bean
 *
 */
public class DraftBean {
    /**
     * Left 0 by the constructor; it is set only when stored.
     */
    public long id;
    public String draftId;
    public long draftTime;
    public String title;//标题
    public String content;//内容
    public PlateBean subPlate;//板块
    public String image;//证图数组 json
    public String plate;//未处理 板块标题
    public int mAboutId;//aboutId 板块

    /**
     * @param draftId 草稿id
     * @param draftTime 草稿保存时间
     * @param title 标题
     * @param content 内容
     * @param subPlate 板块
     * @param image 证图数组 json
     * @param plate 未处理 板块标题
     * @param mAboutId 板块id
     */
    public DraftBean(String draftId, long draftTime, String title, String content, PlateBean subPlate, String image, String plate, int mAboutId) {
        this.draftId = draftId;
        this.draftTime = draftTime;
        this.title = title;
        this.content = content;
        this.subPlate = subPlate;
        this.image = image;
        this.plate = plate;
        this.mAboutId = mAboutId;
    }
}
