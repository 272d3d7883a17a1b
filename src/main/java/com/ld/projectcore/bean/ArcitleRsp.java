/*
 * One page of article records with paging counters, where each record tells a multi-type list
 * which layout to use.
 */
package com.ld.projectcore.bean;

import com.ld.rvadapter.base.entity.MultiItemEntity;

import java.util.List;

public class ArcitleRsp {
    public int current;
    public int pages;
    public int size;
    public int total;
    public List<RecordsBean> records;

    public static class RecordsBean implements MultiItemEntity {
        public String author;
        public String portrait;
        public int comments;
        public String content;
        public String ctime;
        public int id;
        public String title;
        public int thumbup;
        public int views;
        public int duration;
        public String cover;
        public int linkType;
        public int layout;
        public String type;
        public String showTime;
        public boolean isSilence = false;

        /**
         * The list adapter picks the row view from this value, so layout doubles as the item type.
         */
        @Override
        public int getItemType() {
            return layout;
        }
    }
}
