package com.ld.projectcore.bean;

import java.io.Serializable;

/**
 * Serializable card entry with image, icon and video addresses; unlike CardListRsp, linkType is an
 * int here and a localImg int is added.
 */
public class CardRsp implements Serializable {

    public String ctime;
    public int id;
    public String img;
    public int linkType;
    public String page;
    public String title;
    public String type;
    public String url;
    public String icon;
    public int localImg;
    public String video;

}
