/*
 * Holds the link, title and description used when sharing.
 */
package com.ld.projectcore.bean;

public class ShareBean  {

    public String url;
    public String title;
    public String desc;
}
