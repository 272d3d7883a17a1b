/*
 * Holds home-screen sections, each a TypelistBean that carries game and card lists and acts as a
 * multi-type adapter item.
 */
package com.ld.base.network.entry;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class HomeBean {
    public List<TypelistBean> typelist;

    public static class TypelistBean implements MultiItemEntity {
        public int displayType;
        public int id;
        public String name;
        public String list_title;
        public int num;
        public int relatedid;
        public List<GameInfoBean> gamelist;
        public List<CardInfoBea> cardlist;

        /**
         * The server's displayType becomes the adapter view type directly, so a record that never
         * sets it reports type 0.
         */
        @Override
        public int getItemType() {
            return displayType;
        }

        public static class CardInfoBea{
            public int id;
            public String img;
            public String type;
            public String title;
            public String url;
            public String video;

            public int linkType;
        }
    }
}
