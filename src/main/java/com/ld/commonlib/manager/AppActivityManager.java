/*
 * Tracks the activity that was most recently created or resumed, so code can reach a screen
 * without holding one. It keeps only a weak reference, so a finished activity can still be garbage
 * collected. getCurrentActivity returns null before any callback arrives, and after the tracked
 * activity is destroyed or collected.
 */
package com.ld.commonlib.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Knows the activity in front; registered with the application's activity callbacks.
 */
public class AppActivityManager implements Application.ActivityLifecycleCallbacks {
    private static final AppActivityManager INSTANCE = new AppActivityManager();
    private WeakReference<Activity> mCurrentActivity = new WeakReference<>(null);

    public static AppActivityManager getInstance() {
        return INSTANCE;
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mCurrentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mCurrentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears only when the destroyed activity is the tracked one, so a late destroy of an
        // older screen cannot wipe a newer front activity.
        if (mCurrentActivity.get() == activity) mCurrentActivity.clear();
    }
}
