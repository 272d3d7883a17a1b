package com.ld.base.network.entry;

/**
 * Two text values, content_tv and title_tv, held in public fields.
 */
public class GameBean {

    public String content_tv;
    public String title_tv;
}
