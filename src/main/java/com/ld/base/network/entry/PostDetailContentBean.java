package com.ld.base.network.entry;

import java.io.Serializable;
import java.util.List;

/**
 * Detail of one post; Serializable so it can be handed between screens whole.
 */
public class PostDetailContentBean implements Serializable {

    public String content;//内容
    /**
     * 0 means someone else's post, 1 means the current user's own post.
     */
    public int oneself;//是否是自己的帖子   0 不是  1 是
    public int give;//是否点赝   0未点  1已点
    public String title;//标题
    public int thumbupNum;//点赞数
    public int viewNum;//浏览量

    public int id;//主键id
    public int postNum;//收藏数量
    public String uid;
    public String headPortraitUrl;//用户头像
    public String nikeName;//用户昵称

    public String ctime;//创建时间

    public String mtime;
    public String postTime;
    public String subPlateName;


    public int sid;//子模块id
    public int fid;//主模块id
    public String gameId;
    public int status;//状态

    //是否置顶
    public boolean top = false;

    public String source;//站点来源


    /**
     * True only when oneself is exactly 1; any other value, including an absent field read as 0,
     * counts as not mine.
     */
    public boolean isMine(){
       if (oneself==1){
           return true;
       }
       return false;
    }

    public List<String> images;//图片
    public List<String> video;//视频

}
