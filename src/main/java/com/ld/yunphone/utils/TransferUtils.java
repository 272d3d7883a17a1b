package com.ld.yunphone.utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

/**
 * The older transfer list's set-up (written from its call): while the list shows, the screen
 * stays on, so the pushes and installs it starts are not cut short (as the drive's transfer page
 * does).
 */
public class TransferUtils {
    public static void init(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
