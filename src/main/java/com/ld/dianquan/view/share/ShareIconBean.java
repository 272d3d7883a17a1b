/*
 * Holds one share option: its label text and the drawable resource shown above it.
 */
package com.ld.dianquan.view.share;

import android.support.annotation.DrawableRes;

public class ShareIconBean {

    public String title;
    @DrawableRes
    public int drawable;

    public ShareIconBean(String title, int drawable) {
        this.title = title;
        this.drawable = drawable;
    }
}
