/*
 * Static holder filled by initApplication. That method stores the application in both sApplication
 * and globalApplication, registers it with AppGlobals and copies the two channel ids from the host
 * interface. Before initApplication runs, getApplication falls back to AppGlobals and the
 * interface getter returns null.
 */
package com.ld.commonlib.utils;

import android.app.Application;

import com.ld.architecture.utils.AppGlobals;
import com.ld.commonlib.interfacewrap.IGameLibInterface;

/**
 * The game library's handle on the host application and the host's interface.
 */
public class LibApplicationUtils {
    public static Application sApplication;
    public static Application globalApplication;
    public static IGameLibInterface gameLibInterface;
    public static String sChannelId;
    public static String sSunChannelId;

    public static void initApplication(Application application, IGameLibInterface libInterface) {
        sApplication = application;
        globalApplication = application;
        gameLibInterface = libInterface;
        AppGlobals.ApplicationResolver.initApplication(application);
        // With a null interface the channel ids keep their earlier values, which are null on a
        // first call.
        if (libInterface != null) {
            sChannelId = libInterface.getChannelId();
            sSunChannelId = libInterface.getSunChannelId();
        }
    }

    /** The application handed to {@link #initApplication}, else the process's application. */
    public static Application getApplication() {
        return sApplication != null ? sApplication : AppGlobals.ApplicationResolver.getApplication();
    }

    public static Application getGlobalApplication() {
        return getApplication();
    }

    public static IGameLibInterface getLdGameLibInterface() {
        return gameLibInterface;
    }
}
