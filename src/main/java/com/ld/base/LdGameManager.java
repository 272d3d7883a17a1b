/*
 * Wires up the library once per app process. init stores the Application, registers an activity
 * lifecycle listener and starts the download, install, toast and label helpers. unInit undoes the
 * install registration and finishes the tracked activities. The listener adds activities when they
 * are created and removes them when they are destroyed, so mActivityList holds only activities
 * created after init that still exist. Hosts get the entry screen from getGameFragment.
 */
package com.ld.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ld.base.download.DownloadManager;
import com.ld.base.install.InstallManager;
import com.ld.base.utils.AppInstallUtils;
import com.ld.base.utils.LabelUtils;
import com.ld.base.utils.ToastUtils;
import com.ld.base.view.fragment.HomesPageFragment;
import com.liulishuo.filedownloader.w;

import java.util.ArrayList;
import java.util.List;

public class LdGameManager {
    private static LdGameManager instance;

    /**
     * Creates the single instance on first use; synchronized so two threads calling at the same
     * moment cannot each build one.
     */
    public static synchronized LdGameManager getInstance() {
        if (instance == null) {
            instance = new LdGameManager();
        }
        return instance;
    }

    private Application mApplication;
    public Application getContext() {
        return mApplication;
    }

    /**
     * mApplication is set before anything else so getContext can return it to the helpers started
     * below. Calling init more than once registers another lifecycle listener each time, and each
     * later activity would then be added to the list once per listener.
     */
    public void init(Application application) {
        this.mApplication = application;
        AppInstallUtils.init("", null);
        registerActivityListener(application);
        w.a((Context) application);
        ToastUtils.init();
        DownloadManager.getInstance().init();
        LabelUtils.init();
        InstallManager.getInstance().register(application);
    }

    /**
     * Null, finishing or destroyed activities are skipped so finish is called only on live ones;
     * with nothing tracked it returns right after unregistering.
     */
    public void unInit() {
        InstallManager.getInstance().unregister();
        if(mActivityList == null || mActivityList.isEmpty()) return;
        for(Activity activity : mActivityList) {
            if(activity == null) continue;
            if(activity.isFinishing() || activity.isDestroyed()) continue;
            activity.finish();
        }
    }

    private List<Activity> mActivityList = new ArrayList<>();

    /**
     * Returns the tracked list itself, not a copy, so a caller that changes it also changes what
     * unInit finishes.
     */
    public List<Activity> getActivityList() {
        return mActivityList;
    }

    /**
     * Builds a new fragment on every call, so callers must keep their own reference.
     */
    public Fragment getGameFragment() {
        return new HomesPageFragment();
    }

    private void registerActivityListener(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
                mActivityList.add(activity);
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {

            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

            }


            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                mActivityList.remove(activity);
            }
        });
    }
}
