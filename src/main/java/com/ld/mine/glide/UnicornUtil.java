package com.ld.mine.glide;

import android.app.Activity;
import android.app.Application;

import com.ld.mine.aftersale.ServiceMsgFragment;
import com.ld.projectcore.base.view.BaseActivity;

/**
 * Customer service (a plain stand-in: the customer-service SDK it sets up is an outside service that is not rebuilt;
 * the chat it opens is the app's own service messages, ServiceMsgFragment).
 */
public class UnicornUtil {

    /** Called once from App.onCreate; there is no customer-service SDK to configure. */
    public static void config(Application application) {
    }

    /** Sets up the Mine tab's service entry; there is no customer-service SDK to start. */
    public static void init() {
    }

    /** Opens the customer-service chat titled title: the app's own service messages. */
    public static void openService(Activity activity, String title) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).jumpCommonActivity(title, ServiceMsgFragment.class);
        }
    }

    /** Ends the customer-service session of the signed-out user; there is none to end here. */
    public static void logout() {
    }
}
