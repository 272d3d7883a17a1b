package com.ld.sdk;

import android.app.Activity;

/**
 * Keeps track of the SDK page on top, which the SDK's floating button stays hidden behind: a page
 * reports itself when it resumes and pauses.
 */
public class FloatWindowHelper {
    private static FloatWindowHelper instance;

    private Activity topPage;

    public static synchronized FloatWindowHelper getInstance() {
        if (instance == null) {
            instance = new FloatWindowHelper();
        }
        return instance;
    }

    /** The SDK page on screen, or null while the game itself is. */
    public Activity getTopPage() {
        return topPage;
    }

    public void onActivityResumed(Activity activity) {
        topPage = activity;
    }

    public void onActivityPaused(Activity activity) {
        if (topPage == activity) {
            topPage = null;
        }
    }
}
