/*
 * Wraps a list of posts whose items can feed a multi-type list adapter through MultiItemEntity.
 */
package com.ld.base.network.entry;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class PlatePostBean {

    public List<Post> mPostList;

    public static class Post implements MultiItemEntity {
        public String tittle;//帖子标题
        public String content;//帖子内容
        public String type;//帖子类型  timeline 无图//video 带视频
        public int image;//一张图
        public List<String> images;//4张
        public String bigImages;//大图
        public String video;
        public String time;//发帖时间
        public int commends;//评论

        public int share;//分享数


        public int goods;//点赞数
        @Override
        public int getItemType() {
            // Returns 0 for every post whatever its type, image or video fields, so all posts
            // share one view type.
            return 0;
        }
    }

}
