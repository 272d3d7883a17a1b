package com.ld.mine.glide;

import android.app.Activity;
import android.app.Application;
import android.widget.Toast;

/**
 * Customer service (a plain stand-in: the customer-service SDK it sets up is an outside service that is not rebuilt).
 */
public class UnicornUtil {

    /** Called once from App.onCreate; there is no customer-service SDK to configure. */
    public static void config(Application application) {
    }

    /** Sets up the Mine tab's service entry; there is no customer-service SDK to start. */
    public static void init() {
    }

    /** Opens the customer-service chat titled title: with no service SDK here, the user is told so. */
    public static void openService(Activity activity, String title) {
        if (activity != null) {
            Toast.makeText(activity, title + "：在线客服暂不可用", Toast.LENGTH_SHORT).show();
        }
    }

    /** Ends the customer-service session of the signed-out user; there is none to end here. */
    public static void logout() {
    }
}
