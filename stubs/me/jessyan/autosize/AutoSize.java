// Stand-in for AndroidAutoSize's AutoSize (me.jessyan.autosize), which no registry serves: the members the code calls.
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.util.DisplayMetrics;

public final class AutoSize {
    private AutoSize() {
    }

    /** The real library reads its design size from the manifest here; this stand-in needs nothing. */
    public static void checkAndInit(Application application) {
    }

    /**
     * Scales the activity's density so that the screen's width (or height) measures sizeInDp dp,
     * the design size the layouts were drawn for.
     */
    public static void autoConvertDensity(Activity activity, float sizeInDp, boolean isBaseOnWidth) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int side = isBaseOnWidth ? metrics.widthPixels : metrics.heightPixels;
        float density = side / sizeInDp;
        float scaledDensity = density * (metrics.scaledDensity / metrics.density);
        metrics.density = density;
        metrics.scaledDensity = scaledDensity;
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
    }
}
