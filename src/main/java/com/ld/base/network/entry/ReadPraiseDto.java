package com.ld.base.network.entry;

/**
 * 阅读点赞
 */
public class ReadPraiseDto {
    /**
     * 1-推广任务阅读 2-游戏资讯阅读 3-阅读任务阅读
     */
    public int type;
    /**
     * id 推广任务id 资讯id 阅读任务id
     */
    public int id;
}
