/*
 * Stores and reads the accounts that signed in on this device through UserDataBase, one row per
 * account with the session kept as JSON. Every reader first reloads the in-memory list from the
 * database. Each public method except getAccountCursor is synchronized on this singleton, so a
 * save and a read do not interleave. Callers get a new Session built from the stored one rather
 * than the list's own object.
 */
package com.ld.sdk.account.api;

import android.content.Context;
import android.database.Cursor;

import com.google.gson.Gson;
import com.ld.sdk.account.db.UserDataBase;
import com.ld.sdk.account.entry.info.PublicUserInfo;
import com.ld.sdk.account.entry.info.Session;

import java.util.ArrayList;
import java.util.List;

/** Keeps the sessions of the accounts that signed in here, in UserDataBase. */
public class AccountFileSystem {

    private static AccountFileSystem instance;
    private final Gson gson = new Gson();
    private final List<Session> sessions = new ArrayList<>();

    public static synchronized AccountFileSystem getInstance() {
        if (instance == null) {
            instance = new AccountFileSystem();
        }
        return instance;
    }

    /** Reads the stored accounts, the newest first. */
    public synchronized void loadAppAccount(Context context) {
        // The list is rebuilt from scratch each time, so rows that left the table drop out here
        // too.
        sessions.clear();
        try (Cursor cursor = UserDataBase.getInstance(context).query()) {
            while (cursor.moveToNext()) {
                // A row whose JSON parses to null is skipped.
                Session session = gson.fromJson(cursor.getString(cursor.getColumnIndexOrThrow("session")), Session.class);
                if (session != null) {
                    sessions.add(session);
                }
            }
        }
    }

    public synchronized void syncSaveUserData(Context context, Session session) {
        // The passwords are blanked on a copy, so the caller's session keeps them while the stored
        // JSON holds only empty strings.
        Session saved = new Session(session);
        saved.password = "";
        saved.newPassword = "";
        UserDataBase.getInstance(context).save(saved.sessionId, saved.userName, saved.loginWay, gson.toJson(saved));
        // Reloading after the save keeps the list in step with the table.
        loadAppAccount(context);
    }

    /** The account that signed in last, or null. */
    public synchronized Session getUpToDataUserInfo(Context context) {
        if (context == null) {
            return null;
        }
        loadAppAccount(context);
        // Index 0 is the first row the query returns.
        return sessions.isEmpty() ? null : new Session(sessions.get(0));
    }

    public synchronized Session getSession(Context context, String userName) {
        if (context == null || userName == null || userName.isEmpty()) {
            return null;
        }
        loadAppAccount(context);
        // Names must match exactly, case included. If names repeat, the first match wins.
        for (Session session : sessions) {
            if (userName.equals(session.userName)) {
                return new Session(session);
            }
        }
        return null;
    }

    public synchronized List<PublicUserInfo> getUserAccountList(Context context) {
        List<PublicUserInfo> list = new ArrayList<>();
        if (context == null) {
            return list;
        }
        loadAppAccount(context);
        for (Session session : sessions) {
            PublicUserInfo info = new PublicUserInfo();
            // userid is filled from sessionId.
            info.userid = session.sessionId;
            info.username = session.userName;
            info.login_way = session.loginWay;
            list.add(info);
        }
        return list;
    }

    /**
     * This reads straight from the database without the lock or the list, and the caller must
     * close the cursor.
     */
    public Cursor getAccountCursor(Context context) {
        return UserDataBase.getInstance(context).query();
    }
}
