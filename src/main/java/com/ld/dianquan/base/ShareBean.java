/*
 * Carries everything one share action needs: link, title and description, an image given as a
 * path, bitmap or drawable resource, and the activity, platform and callback that carry out the
 * share.
 */
package com.ld.dianquan.base;

import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;

import com.ld.dianquan.base.view.BaseActivity;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareBean {

    /**
     * -1 marks that no drawable icon was set.
     */
    @DrawableRes
    public int icon = -1;
    public String shareUrl;
    public String title;
    public String desc;

    public String picPath;
    public Bitmap shareBitmip;
    public BaseActivity activity;
    public SHARE_MEDIA platform;
    public UMShareListener listener;

    public ShareBean() {
    }

    /**
     * Leaves icon at -1 and the bitmap, platform and listener null; callers assign those fields
     * directly.
     */
    public ShareBean(String shareUrl, String title, String desc, String picPath, BaseActivity
            activity) {
        this.shareUrl = shareUrl;
        this.title = title;
        this.desc = desc;
        this.picPath = picPath;
        this.activity = activity;
    }
}
