package com.ld.base.network.entry;

import java.util.List;

/**
 * The comments are in Chinese: fid is the parent module id, sid the child module id, name the
 * board name, title the post title, content the post body.
 */
public class PlateBean {

    public int fid;//父模块id
    public int sid;//子模块id
    public int gameId;
    public int id;
    public int label;
    public String name;//版块名称
    public int sort;
    public int status;
    public String title;//帖子标题
    public String uid;
    public String content;//发帖内容
    /**
     * 1 means a post module can be chosen; 2 means it cannot, and only a community update can be
     * posted.
     */
    public int optional;//1可选择帖子模块   2 不可选择 只能发社区动态
    public String ctime;
    public String mtime;

    public int pid;
    public Data mData;//发帖页面实体类  包含字段tab list tag list

    public String pname;//二级模块名称


    public static class Data {
        public List<Fr> mFrList;//子模块集合
        public List<String> mStringList;//标签集合

        public static class Fr {
            public String newAboutId;//子模块id   上传id
            public String plateName;//显示模块名称 例如【玩法攻略】
        }
    }


}
