package com.ld.dianquan.data;

import com.ld.projectcore.bean.TypelistRsp;

import java.util.List;

/**
 * The 2.0.0 discover page's index (app_find_index): the categories shown as tags, and the sections of games.
 */
public class FindRsp {

    public List<TypelistBean> typelist;
    public List<TypelistRsp> menulist;

    /** A category tag: its title and the category it opens. */
    public static class TypelistBean {
        public String list_title;
        public int relatedid;
    }
}
