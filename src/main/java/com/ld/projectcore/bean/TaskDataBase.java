/*
 * Stores download tasks in a local SQLite table and keeps an in-memory copy that every lookup
 * reads. init must run first: it opens the database through DatabaseHelper, which creates or
 * upgrades the table, then fills the copy. Each insert, update or delete writes to SQLite and then
 * reloads the whole copy from a query ordered by time, newest first, so reads never touch the
 * database. Rows are matched by package name, and each write stamps the current time, which moves
 * that task to the front.
 */
package com.ld.projectcore.bean;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/*下载task数据库文件*/
public class TaskDataBase {

    /**
     * Used both as the database file name and as the table name.
     */
    private static final String DOWNLOAD_TASK_DB_NAME = "download_task";

    /**
     * In-memory copy of every row, newest first; it is rebuilt after each write and becomes empty
     * if a query fails.
     */
    private List<DownloadTaskInfo> mDbTaskModelList = new ArrayList<>();

    /**
     * Single shared instance, created lazily by getInstance.
     */
    private static TaskDataBase instance;

    /**
     * Stays null if init never ran or failed; each write method then returns false.
     */
    private SQLiteDatabase mDb;

    /**
     * Lock object guarding the swap of the cached list.
     */
    private static final Object KEY = new Object();

    /**
     * Last new task built by getDownloadTaskInfo for a package with no row; null until then.
     */
    private DownloadTaskInfo downloadTaskInfo;

    /**
     * Opening the writable database runs DatabaseHelper.onCreate or onUpgrade as the stored
     * version requires; any failure is only printed, leaving mDb null.
     */
    public void init(Context context) {
        try {
            DatabaseHelper dbHelper = new DatabaseHelper(context);
            mDb = dbHelper.getWritableDatabase();
            updateTaskModelList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the instance on first call; init must still be called with a Context before the
     * database can be used.
     */
    public static TaskDataBase getInstance() {
        if (instance == null)
            instance = new TaskDataBase();
        return instance;
    }

    private void updateTaskModelList() {
        synchronized (KEY) {
            // Assigns a newly built list instead of changing the old one, so a list a caller
            // already holds from getAllTask keeps its earlier contents.
            mDbTaskModelList = getAllDBTask();
        }
    }

    /**
     * Column names; getTaskInfo and parseContentValues use them to map between table columns and
     * DownloadTaskInfo fields.
     */
    private final static String ID = "id";
    private static final String TIME = "time";
    private static final String NAME = "name";
    private static final String URL = "url";
    private static final String PATH = "path";
    private static final String DOWNLOAD_STATE = "downloadState";
    private static final String SIZE = "size";
    private static final String PACKAGE_NAME = "packageName";
    private static final String SLT_URL = "slt";
    private static final String FILE_NAME = "fileName";
    private static final String GAME_ID = "gameId";
    private static final String VERSION_CODE = "versionCode";
    //媒体渠道id
    private static final String CHANNEL_ID = "channelId";
    //通一渠道id
    private static final String SUN_CHANNEL_ID = "sunChannelId";

    /**
     * Rows with an empty package name are skipped, so an empty argument always returns false.
     */
    public boolean isExists(String packageName) {
        for (DownloadTaskInfo model : mDbTaskModelList) {
            if (!TextUtils.isEmpty(model.packageName) && model.packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * When no row matches, the state comes from the shared template that getDownloadTaskInfo
     * fills for the same package, and is 0 otherwise.
     */
    public int getDownloadState(String packageName) {
        for (DownloadTaskInfo model : mDbTaskModelList) {
            if (!TextUtils.isEmpty(model.packageName) && model.packageName.equals(packageName)) {
                return model.downloadState;
            }
        }
        return downloadTaskInfo != null && TextUtils.equals(downloadTaskInfo.packageName, packageName)
                ? downloadTaskInfo.downloadState : 0;
    }

    /**
     * Returns the cached list itself, newest first; it is replaced, not altered, on every write.
     */
    public List<DownloadTaskInfo> getAllTask() {
        return mDbTaskModelList;
    }

    /**
     * Builds a new list of the tasks whose downloadState equals type, keeping newest-first order,
     * and returns it empty when none match.
     */
    public List<DownloadTaskInfo> getAllTask(int type) {
        List<DownloadTaskInfo> list = new ArrayList<>();
        if (mDbTaskModelList == null) {
            return list;
        }
        for (DownloadTaskInfo model : mDbTaskModelList) {
            if (model.downloadState == type) {
                list.add(model);
            }
        }
        return list;
    }

    /**
     * An existing row for the package wins. Otherwise a new task is made (no path or file name
     * yet, so its download gets a file of its own) and kept as the template getDownloadState reads.
     */
    public DownloadTaskInfo getDownloadTaskInfo(String url, String packageName, String name,
                                                long size, String slt, int gameId, int versionCode,
                                                String channelId, String sunChanneld) {
        DownloadTaskInfo taskInfo = getTaskByPackageName(packageName);
        if (taskInfo != null) return taskInfo;
        downloadTaskInfo = new DownloadTaskInfo();
        downloadTaskInfo.url = url;
        downloadTaskInfo.name = name;
        downloadTaskInfo.packageName = packageName;
        downloadTaskInfo.size = size;
        downloadTaskInfo.slt = slt;
        // An id of 0 keeps parseContentValues from writing the id column, so SQLite assigns one on
        // insert.
        downloadTaskInfo.id = 0;
        downloadTaskInfo.downloadState = 0;
        downloadTaskInfo.gameId = gameId;
        downloadTaskInfo.versionCode = versionCode;
        downloadTaskInfo.channelId = channelId;
        downloadTaskInfo.sunChanneld = sunChanneld;
        return downloadTaskInfo;
    }

    public DownloadTaskInfo getDownloadTaskInfo(String url, String packageName, String name,
                                                long size, String slt, int gameId, int versionCode) {
        // Same as the full form, with both channel ids set to empty strings.
        return getDownloadTaskInfo(url, packageName, name, size, slt, gameId, versionCode, "", "");
    }

    public DownloadTaskInfo getTaskByPackageName(String packageName) {
        // A null name returns null at once instead of reaching equals.
        if (packageName == null) {
            return null;
        }
        try {
            for (DownloadTaskInfo modelTask : mDbTaskModelList) {
                if (modelTask.packageName.equals(packageName)) {
                    return modelTask;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean deleteAllTask() {
        try {
            if (mDb == null) return false;
            // A null where clause deletes every row; the result is true only if at least one row
            // went, so an empty table gives false.
            boolean result = mDb.delete(DOWNLOAD_TASK_DB_NAME, null, null) > 0;
            updateTaskModelList();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private List<DownloadTaskInfo> getAllDBTask() {
        List<DownloadTaskInfo> list = null;
        Cursor cursor = null;
        try {
            // Null columns select every column; ordering by time descending puts the most recently
            // written task first.
            cursor = mDb.query(DOWNLOAD_TASK_DB_NAME, null, null, null,
                    null, null, TIME + " desc ");
            list = new ArrayList<DownloadTaskInfo>();
            // moveToFirst returns false on an empty table, which leaves the list empty.
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    DownloadTaskInfo downloadTaskInfo = getTaskInfo(cursor);
                    list.add(downloadTaskInfo);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            // A failed query gives an empty list, and that empty list then becomes the
            // cached list.
            return new ArrayList<DownloadTaskInfo>();
        } finally {
            // Closes the cursor when the query or the row reading threw before the explicit close.
            if (cursor != null && !cursor.isClosed()) cursor.close();
        }
        return list;
    }

    public boolean update(DownloadTaskInfo downloadTaskInfo) {
        boolean result = false;
        try {
            if (downloadTaskInfo != null && mDb != null) {
                ContentValues values = parseContentValues(downloadTaskInfo);
                // Matches rows by package name, never by id; a package with no row changes nothing
                // and returns false without inserting.
                result = mDb.update(DOWNLOAD_TASK_DB_NAME, values, PACKAGE_NAME + "=?",
                        new String[]{downloadTaskInfo.packageName}) > 0;
                updateTaskModelList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean insert(DownloadTaskInfo downloadTaskInfo) {
        boolean bool = false;
        try {
            if (downloadTaskInfo != null && mDb != null) {
                ContentValues values = parseContentValues(downloadTaskInfo);
                // SQLiteDatabase.insert returns -1 on failure, so the result > 0 check turns that
                // into false.
                long result = mDb.insert(DOWNLOAD_TASK_DB_NAME, null, values);
                bool = result > 0;
                updateTaskModelList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bool;
    }

    public boolean removeTaskByPackageName(String packageName) {
        boolean bool = false;
        try {
            if (mDb == null)
                return false;
            // Deletes every row for the package, then reloads the cache even when nothing was
            // removed.
            int result = mDb.delete(DOWNLOAD_TASK_DB_NAME, PACKAGE_NAME + "=?",
                    new String[]{packageName});
            bool = result > 0;
            updateTaskModelList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bool;
    }

    /**
     * Looks each column up by name, so column order in the table does not matter, but the row must
     * hold every named column, which onCreate and onUpgrade provide.
     */
    private DownloadTaskInfo getTaskInfo(Cursor c) {
        DownloadTaskInfo task = new DownloadTaskInfo();
        task.id = c.getInt(c.getColumnIndex(ID));
        task.time = c.getLong(c.getColumnIndex(TIME));
        task.name = c.getString(c.getColumnIndex(NAME));
        task.url = c.getString(c.getColumnIndex(URL));
        task.path = c.getString(c.getColumnIndex(PATH));
        task.downloadState = c.getInt(c.getColumnIndex(DOWNLOAD_STATE));
        task.size = c.getLong(c.getColumnIndex(SIZE));
        task.packageName = c.getString(c.getColumnIndex(PACKAGE_NAME));
        task.slt = c.getString(c.getColumnIndex(SLT_URL));
        task.fileName = c.getString(c.getColumnIndex(FILE_NAME));
        task.gameId = c.getInt(c.getColumnIndex(GAME_ID));
        task.versionCode = c.getInt(c.getColumnIndex(VERSION_CODE));
        task.channelId = c.getString(c.getColumnIndex(CHANNEL_ID));
        task.sunChanneld = c.getString(c.getColumnIndex(SUN_CHANNEL_ID));
        return task;
    }

    private ContentValues parseContentValues(DownloadTaskInfo downloadTaskInfo) {
        ContentValues values = new ContentValues();
        // Leaving id out when it is 0 lets SQLite pick the INTEGER PRIMARY KEY value on insert.
        if (downloadTaskInfo.id != 0) values.put(ID, downloadTaskInfo.id);
        // Every insert or update stamps the current time, so the written task sorts first on the
        // next reload: a task written at 2000 ms comes above one last written at 1500 ms.
        values.put(TIME, System.currentTimeMillis());
        values.put(NAME, downloadTaskInfo.name);
        values.put(URL, downloadTaskInfo.url);
        values.put(PATH, downloadTaskInfo.path);
        values.put(DOWNLOAD_STATE, downloadTaskInfo.downloadState);
        values.put(SIZE, downloadTaskInfo.size);
        values.put(PACKAGE_NAME, downloadTaskInfo.packageName);
        values.put(SLT_URL, downloadTaskInfo.slt);
        values.put(FILE_NAME, downloadTaskInfo.fileName);
        values.put(GAME_ID, downloadTaskInfo.gameId);
        values.put(VERSION_CODE, downloadTaskInfo.versionCode);
        values.put(CHANNEL_ID, downloadTaskInfo.channelId);
        values.put(SUN_CHANNEL_ID, downloadTaskInfo.sunChanneld);
        return values;
    }

    /**
     * Creates the table on first open and adds missing columns when the stored schema version is
     * older than NEW_VERSION.
     */
    class DatabaseHelper extends SQLiteOpenHelper {

        private static final String mDbName = DOWNLOAD_TASK_DB_NAME;

        /**
         * Version written back on downgrade; the helper itself opens with NEW_VERSION.
         */
        private static final int DB_VERSION = 2;

        private static final int NEW_VERSION = 7;

        public DatabaseHelper(Context context) {
            super(context, mDbName, null, NEW_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Fifteen placeholders: the table name, then fourteen columns whose types come from
            // their position, so the arguments below must stay in this exact order.
            String format = "CREATE TABLE IF NOT EXISTS %s" +
                    "(%s INTEGER PRIMARY KEY, "
                    + "%s INTEGER, %s VARCHAR, %s VARCHAR," +
                    " %s VARCHAR, %s INTEGER, %s VARCHAR, " +
                    "%s VARCHAR, %s VARCHAR, %s VARCHAR, %s INTEGER, " +
                    " %s INTEGER,  %s VARCHAR, %s VARCHAR )";

            String sql = String.format(format,
                    DOWNLOAD_TASK_DB_NAME, ID, TIME, NAME, URL, PATH, SIZE, PACKAGE_NAME, SLT_URL, FILE_NAME, DOWNLOAD_STATE,
                    GAME_ID, VERSION_CODE, CHANNEL_ID, SUN_CHANNEL_ID);
            try {
                db.execSQL(sql);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            try {
                Log.d("android__log",
                        "Upgrading database from version " + oldVersion + " to "
                                + newVersion + ", which will destroy all old data");

                // Each column is added only when checkColumnExist1 finds it missing, so a table
                // that already has it, such as one made by onCreate, is left unchanged.
                if (oldVersion < newVersion && !checkColumnExist1(db, mDbName, GAME_ID)) {
                    db.execSQL("ALTER TABLE " + mDbName + " ADD COLUMN gameId INTEGER");
                }
                if (oldVersion < newVersion && !checkColumnExist1(db, mDbName, VERSION_CODE)) {
                    db.execSQL("ALTER TABLE " + mDbName + " ADD COLUMN versionCode INTEGER");
                }
                if (oldVersion < newVersion) {
                    if (!checkColumnExist1(db, mDbName, CHANNEL_ID)) {
                        db.execSQL("ALTER TABLE " + mDbName + " ADD COLUMN channelId TEXT");
                    }
                    if (!checkColumnExist1(db, mDbName, SUN_CHANNEL_ID)) {
                        db.execSQL("ALTER TABLE " + mDbName + " ADD COLUMN sunChannelId TEXT");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Overriding replaces the default behaviour, which throws on a lower version; here
            // only the version number is set and the table is left as it is.
            if (oldVersion > newVersion) {
                db.setVersion(DB_VERSION);
            }
        }
    }

    private boolean checkColumnExist1(SQLiteDatabase db, String table,
                                      String columnName) {
        boolean result = false;
        if ((db == null) || (table == null) || (columnName == null)) {
            return false;
        }
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(
                    "SELECT name FROM sqlite_master WHERE type='table' AND name=?",
                    new String[]{table});
            if (cursor == null || !cursor.moveToFirst()) {
                return false;
            }
            cursor.close();
            cursor = db.rawQuery(
                    "PRAGMA table_info(" + DatabaseUtils.sqlEscapeString(table)
                            + ")", null);

            if (cursor == null) {
                return result;
            }
            int index = cursor.getColumnIndex("name");
            // Example: for a table with columns id, time and name, looking for gameId scans all
            // three rows and returns false.
            while (cursor.moveToNext()) {
                if (columnName.equals(cursor.getString(index))) {
                    result = true;
                    break;
                }
            }
        } catch (Exception e) {
            Log.e("ldAppStore", "checkColumnExist error: " + e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
        return result;
    }

}
