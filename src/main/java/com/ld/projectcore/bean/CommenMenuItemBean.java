package com.ld.projectcore.bean;

/**
 * One entry of a pop-up menu.
 */
public class CommenMenuItemBean {
    private String content;

    public CommenMenuItemBean(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
