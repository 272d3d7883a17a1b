/*
 * Single-instance enum that routes a content type code to a screen. Types 1 and 2 open
 * FragmentContainerActivity as an article or web page, 3 opens a special subject, 4 an internal
 * link through InternalLinkHelper, and 0 and 5 the game detail.
 */
package com.ld.base.utils;

import android.content.Context;
import android.content.Intent;

import com.ld.base.client.nav.InternalLinkHelper;
import com.ld.base.view.activity.FragmentContainerActivity;
import com.ld.base.view.activity.GameDetailActivity;
import com.ld.base.view.activity.SpecialSubjectActivity;
import com.ld.game.constant.PageConfig;

public enum JumpUtils {
    Instances;

    public void jump(Context context, int type, int id, String apkUrl, String title) {

        // The intent is built on every call, but only types 1 and 2 start it; a type outside 0 to
        // 5 does nothing.
        Intent intent = new Intent(context, FragmentContainerActivity.class);
        switch (type) {
            case 1:
                // The id travels as a string here, e.g. id 42 becomes "42".
                intent.putExtra("common_id", "" + id);
                intent.putExtra("common_page", PageConfig.ARTICLE_DETAILS_PAGE);
                intent.putExtra("common_title", title);
                context.startActivity(intent);
                break;
            case 2:
                intent.putExtra("common_url", apkUrl);
                intent.putExtra("common_page", PageConfig.WEB_PAGE);
                intent.putExtra("common_title", title);
                context.startActivity(intent);
                break;
            case 3:
                SpecialSubjectActivity.jumpDetailsActivity(context, id + "", 500);
                break;
            case 4:
                InternalLinkHelper.getInstance().nav(context, apkUrl);
                break;
            case 0:
            case 5:
                GameDetailActivity.jumpDetailsActivity(context, null, id);
        }

    }

}
