package com.ld.commonlib.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class CopyUtils {

    /** Puts the text on the clipboard and says so. */
    public static void copy(Context context, String text) {
        copy(context, text, "已复制到剪贴板");
    }

    /** Puts the text on the clipboard and shows the message. */
    public static void copy(Context context, String text, String message) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        ToastUtils.showToastShortGravity(message);
    }
}
