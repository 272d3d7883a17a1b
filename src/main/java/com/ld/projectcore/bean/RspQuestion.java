/*
 * FAQ entry with an id, title, content, link and picture.
 */
package com.ld.projectcore.bean;

/**
 * 常见问题
 */
public class RspQuestion {

    public String content;
    public int id;
    public String link;
    public String picture;
    public String title;
}
