/*
 * Full details of one article, including counts of comments, views and thumbs-up, and the viewer's
 * favorite and thumbs-up flags as ints.
 */
package com.ld.projectcore.bean;

public class ArticleDetailRsp {
    public String author;
    public String portrait;
    public int comments;
    public String content;
    public String ctime;
    public int id;
    public String title;
    public int  thumbup;
    public int views;
    public String cover;
    public String type;
    public int isFavorite;
    public int isThumbup;
    public int rna;
    public int  favorite;
}
