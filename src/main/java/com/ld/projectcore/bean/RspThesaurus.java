/*
 * Topic entry with an id, title, content, link and picture.
 */
package com.ld.projectcore.bean;

/**
 * 话题
 */
public class RspThesaurus {

    public String content;
    public int id;
    public String link;
    public String picture;
    public String title;
}
