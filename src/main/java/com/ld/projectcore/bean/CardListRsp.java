/*
 * Card entry with image, title, link type, page and url, all held as text except the int id.
 */
package com.ld.projectcore.bean;

public class CardListRsp {
    public String ctime;
    public int id;
    public String img;
    public String linkType;
    public String page;
    public String title;
    public String type;
    public String url;
}
