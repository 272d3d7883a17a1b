// Stand-in for AndroidAutoSize's ScreenUtils (me.jessyan.autosize), which no registry serves: the members the code calls.
package me.jessyan.autosize.utils;

import android.content.res.Resources;

public class ScreenUtils {

    /** The system's status-bar height in pixels, 0 where it has none. */
    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
