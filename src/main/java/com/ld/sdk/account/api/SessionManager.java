/*
 * Makes a session the signed-in one and writes it as JSON under "session" in the "ld_sdk_session"
 * preferences, so memory and storage change in one call.
 */
package com.ld.sdk.account.api;

import android.content.Context;

import com.google.gson.Gson;
import com.ld.sdk.LdService;
import com.ld.sdk.account.model.LoginSession;

/** Makes a session the signed-in one (LdService.session) and keeps it for the next start. */
public class SessionManager {
    private static SessionManager instance;

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public void saveSession(Context context, LoginSession session) {
        // The in-memory session is set before the write. apply then writes to disk in the
        // background and reports no failure.
        LdService.session = session;
        context.getSharedPreferences("ld_sdk_session", Context.MODE_PRIVATE).edit()
                .putString("session", new Gson().toJson(session)).apply();
    }
}
