/*
 * Hands a web address to whatever app handles viewing it, and shows a toast instead when that
 * fails.
 */
package com.ld.projectcore.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a web address in the device's browser.
 */
public class BrowserUtils {

    public static void openUrl(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Needed when context is not an Activity, such as the application, where starting
            // without a new task throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // Reached when no installed app can handle the address.
            ToastUtils.show("没有可打开链接的浏览器");
        }
    }
}
