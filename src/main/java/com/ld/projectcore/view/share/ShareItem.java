/*
 * Holds a share target's label and the drawable resource shown with it.
 */
package com.ld.projectcore.view.share;

public class ShareItem {

    public String title;

    public int iconRes;

    public ShareItem(String title, int iconRes) {
        this.title = title;
        this.iconRes = iconRes;
    }

}
