/*
 * Plain data holder for one card's id, time, media, type, title and link targets.
 */
package com.ld.main.bean;

public class CardRsp {

    public int id;
    public String ctime;
    public String img;
    public String video;
    public String type;
    public int linkType;
    public String title;
    public String url;
    public String page;
}
