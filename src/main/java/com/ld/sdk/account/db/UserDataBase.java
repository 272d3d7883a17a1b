/*
 * Keeps one SQLite table with a row per user id: name, login way, session JSON and save time. One
 * shared helper is built lazily from the application context, so no activity context is held.
 * Saving an existing id replaces the whole row, and query returns every row ordered by save time.
 */
package com.ld.sdk.account.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The accounts that signed in on this device: one row a user, the session kept as JSON. */
public class UserDataBase extends SQLiteOpenHelper {

    public static final String TABLE = "account";
    private static UserDataBase instance;

    private UserDataBase(Context context) {
        super(context.getApplicationContext(), "ld_sdk_account.db", null, 1);
    }

    public static synchronized UserDataBase getInstance(Context context) {
        if (instance == null) {
            instance = new UserDataBase(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // userid as primary key makes a second save of the same id conflict, which save settles by
        // replacing the row.
        db.execSQL("CREATE TABLE " + TABLE + " (userid TEXT PRIMARY KEY, username TEXT, login_way INTEGER, session TEXT, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void save(String userId, String userName, int loginWay, String sessionJson) {
        ContentValues values = new ContentValues();
        values.put("userid", userId);
        values.put("username", userName);
        values.put("login_way", loginWay);
        values.put("session", sessionJson);
        // Save time drives the ordering in query, so saving a user again moves it to the top.
        values.put("time", System.currentTimeMillis());
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Every account, the newest first. */
    public Cursor query() {
        return getReadableDatabase().query(TABLE, null, null, null, null, null, "time DESC");
    }
}
