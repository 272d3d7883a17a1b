/*
 * Pairs a numeric category id with its display name.
 */
package com.ld.projectcore.bean;

/**
 * 推荐页面支持的游戏分类
 */
public class RecommendCategoryRsp {
    public int id;
    public String name;
}
