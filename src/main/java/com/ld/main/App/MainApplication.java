/*
 * Application subclass whose onCreate adds nothing beyond the platform's default startup.
 */
package com.ld.main.App;

import android.app.Application;

public class MainApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
