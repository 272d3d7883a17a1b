package com.ld.yunphone.utils;

import android.content.Context;
import android.widget.TextView;

import com.ld.projectcore.utils.DateUtils;

/**
 * The older cloud-phone screens' helpers: a name's length as their limits count it, and a phone's
 * remaining time.
 */
public class MyUtils {

    /** A character outside ASCII (a Chinese one) counts two, any other one. */
    public static int getCharacterNum(String text) {
        return TextLengthUtils.getLength(text);
    }

    /** 剩余 and the time left (remainTime in minutes), or 已到期 once none is left. */
    public static void setRemainTimeText(Context context, TextView textView, long remainTime) {
        textView.setText(remainTime > 0 ? "剩余" + DateUtils.formatNum(remainTime) : "已到期");
    }
}
