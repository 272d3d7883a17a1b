/*
 * Computes one process-wide scale factor in init and applies it in autoSize, which walks a view
 * tree depth first and multiplies positive layout sizes, margins, paddings and TextView text sizes
 * by it, truncating each to whole pixels. init must run before autoSize, otherwise scale stays 1
 * and autoSize returns at once. Each call multiplies the current values again, so a tree should be
 * sized only once.
 */
package com.ld.sdk.active.autolayout.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Scales a view tree laid out for a design screen to this one: sizes, margins, paddings and text
 * sizes in pixels are multiplied by the screen's short side over the design's short side (360dp).
 */
public class AutoUtils {
    private static final int DESIGN_SHORT_SIDE_DP = 360;
    private static float scale = 1f;

    public static void init(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float shortSide = Math.min(dm.widthPixels, dm.heightPixels);
        // Example: a 1080-pixel short side at density 2.75 gives 1080 / 990 ≈ 1.09; at density 3
        // it gives exactly 1 and sizing is skipped.
        scale = shortSide / TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DESIGN_SHORT_SIDE_DP, dm);
    }

    public static void autoSize(View view) {
        if (scale == 1f) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            // Only fixed sizes are scaled; MATCH_PARENT and WRAP_CONTENT are negative and stay as
            // they are.
            if (lp.width > 0) lp.width = (int) (lp.width * scale);
            if (lp.height > 0) lp.height = (int) (lp.height * scale);
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) lp;
                mp.setMargins((int) (mp.leftMargin * scale), (int) (mp.topMargin * scale),
                        (int) (mp.rightMargin * scale), (int) (mp.bottomMargin * scale));
            }
        }
        view.setPadding((int) (view.getPaddingLeft() * scale), (int) (view.getPaddingTop() * scale),
                (int) (view.getPaddingRight() * scale), (int) (view.getPaddingBottom() * scale));
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            // getTextSize is already in pixels, so the new size is set in pixels too, which avoids
            // a second density conversion.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.getTextSize() * scale);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                autoSize(group.getChildAt(i));
            }
        }
    }
}
