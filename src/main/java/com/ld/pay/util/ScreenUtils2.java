/*
 * Converts dp to pixels by the display density: 10 dp at density 3.0 gives 30 px.
 */
package com.ld.pay.util;

import android.content.Context;

public class ScreenUtils2 {
    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
