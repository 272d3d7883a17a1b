package com.ld.base.network.entry;

/**
 * type is 1 for a work and 2 for a comment, and relateId holds that item's id.
 */
public class PushLikeBean {
    /**
     * userId : 三方用户ID
     * actionType : 当前推送用户头像和用户昵称（不超过15个字）给你点了赞。
     * type: 1-作品 2-评论
     * relateId : 作品id或则评论id
     * cancel: 取消点赞 true-是
     */

    public String actionType;
    public String relateId;
    public String userId;
    public String type;
    /**
     * A boxed Boolean, so it can stay null when left unset; true means the like is being
     * cancelled.
     */
    public Boolean cancel;
}
