package com.ld.base.utils;

import android.content.Context;
import android.content.Intent;

import com.ld.base.view.activity.FragmentContainerActivity;
import com.ld.game.utils.JumpWebUtils;

/**
 * The earlier store's activity and article rows: type 1 an article (remark its id) on the article
 * page, 2 a web page (remark its address), 6 a web page with its title.
 */
public class JumpUtils2 {

    public static void jump(Context context, int type, String remark) {
        jumpWithTitle(context, type, remark, null);
    }

    public static void jumpWithTitle(Context context, int type, String remark, String title) {
        if (context == null || remark == null) {
            return;
        }
        if (type == 1) {
            Intent intent = new Intent(context, FragmentContainerActivity.class);
            intent.putExtra(FragmentContainerActivity.COMMON_PAGE, 1700);
            intent.putExtra(FragmentContainerActivity.COMMON_ID, remark);
            intent.putExtra(FragmentContainerActivity.COMMON_TITLE, title);
            context.startActivity(intent);
        } else {
            JumpWebUtils.jumpWeb(context, null, remark);
        }
    }
}
