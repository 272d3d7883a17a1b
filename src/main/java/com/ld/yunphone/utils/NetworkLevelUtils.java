/*
 * Sorts a round-trip time into one of three levels and shows the matching drawable on up to two
 * image views.
 */
package com.ld.yunphone.utils;

import android.content.Context;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.ld.yunphone.R;

/**
 * Network quality levels from the stream's round-trip time; the level key names the drawable of
 * the floating manage button.
 */
public class NetworkLevelUtils {

    public static final String GREEN = "drag_fps_green";
    public static final String YELLOW = "drag_fps_yellow";
    public static final String RED = "drag_fps_red";

    public static String getLevel(int rtt) {
        // For example, an rtt of 99 is green, 100 to 199 is yellow, and 200 or more is red. A
        // negative value also counts as green.
        if (rtt < 100) return GREEN;
        if (rtt < 200) return YELLOW;
        return RED;
    }

    public static void applyLevel(Context context, ImageView bottom, ImageView right, int rtt) {
        String level = getLevel(rtt);
        // The level key is compared to pick its drawable. Any level other than red or yellow gets
        // green.
        int res = RED.equals(level) ? R.drawable.drag_fps_red
                : YELLOW.equals(level) ? R.drawable.drag_fps_yellow : R.drawable.drag_fps_green;
        // Either view may be null and is then skipped.
        if (bottom != null) bottom.setImageDrawable(ContextCompat.getDrawable(context, res));
        if (right != null) right.setImageDrawable(ContextCompat.getDrawable(context, res));
    }
}
