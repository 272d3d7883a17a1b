package com.ld.mine.glide;

import android.app.Application;

/**
 * Customer service (a plain stand-in: the customer-service SDK it sets up is an outside service that is not rebuilt).
 */
public class UnicornUtil {

    /** Called once from App.onCreate; there is no customer-service SDK to configure. */
    public static void config(Application application) {
    }

    /** Ends the customer-service session of the signed-out user; there is none to end here. */
    public static void logout() {
    }
}
