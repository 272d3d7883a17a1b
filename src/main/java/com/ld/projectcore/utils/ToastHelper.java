package com.ld.projectcore.utils;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.ld.projectcore.R;

public class ToastHelper {

    /**
     * Long-duration centered toast. Empty text and messages containing "failed to connect" are
     * never shown.
     */
    public static void showToast(String str) {
        if (TextUtils.isEmpty(str))
            return;
        //过滤掉连接失败的错误信息
        if (str.contains("failed to connect"))
            return;
        showToastAt(str, 1, Gravity.CENTER, 0, 0);
    }

    public static void showToastShort(String str) {
        if (TextUtils.isEmpty(str))
            return;
        //过滤掉连接失败的错误信息
        if (str.contains("failed to connect"))
            return;
        showToastAt(str, 0, Gravity.CENTER, 0, 0);
    }

    /**
     * Intentionally shows nothing.
     */
    public static void showEmptyToast(String str) {
    }

    public static void showToast(String msg, int _x, int _y) {
        showToastAt(msg, 0, Gravity.BOTTOM | Gravity.END, _x, _y);

    }

    /**
     * @param len     1为Long，其它为Short
     */
    public static void showToastAt(String msg, int len, int gravity, int _x, int _y) {
        ToastUtils utils = ToastUtils.make().setTextColor(Color.WHITE)
                .setBgColor(ColorUtils.getColor(R.color.color_c9))
                .setTextSize(14).setGravity(gravity, _x, _y);
        if (len == 1) {
            utils.setDurationIsLong(true);
        }
        utils.show(msg);
    }
}
