/*
 * Menu-level holder: menu_name and menu_type describe the menu, and data lists its ClassifyBean
 * entries with ids, titles, content and image fields.
 */
package com.ld.base.network.entry;

import java.util.List;

public class ClassifyListBean {

    public List<ClassifyBean> data;
    public String menu_name;
    public int menu_type;

    public static class ClassifyBean {
        public int id;
        public int list_type;
        public int relatedid;
        public String list_content;
        public String list_title;
        public String list_game_slt_url;
        public String list_bg;
    }
}
