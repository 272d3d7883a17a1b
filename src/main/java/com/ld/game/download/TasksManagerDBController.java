/*
 * Stores download tasks in a single SQLite table and serves the manager's queries and per-field
 * updates. The constructor opens a writable database through the nested open helper. That helper
 * creates the table on first use and drops and recreates it when upgrading from any older schema
 * version. Every update and the delete select rows by packageName, although id is the primary key.
 * Reads turn each row into a TasksManagerModel; write errors are caught and reported only through
 * the boolean results.
 */
package com.ld.game.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.ld.game.download.bean.TasksManagerModel;
import com.ld.game.utils.ApplicationUtils;

import java.util.ArrayList;
import java.util.List;

public class TasksManagerDBController {

    private static final String DOWNLOAD_TABLE_NAME = "tasksmanger";
    private SQLiteDatabase db = null;

    public TasksManagerDBController() {
        initDb();
    }

    /**
     * getWritableDatabase runs the helper's onCreate or onUpgrade on first open; the handle is
     * then cached in db and reused by every later call.
     */
    private void initDb() {
        if (db == null) {
            db = new TasksManagerDBOpenHelper(ApplicationUtils.getApplication())
                    .getWritableDatabase();
        }
    }

    /**
     * 查询数据库中的数据
     */
    public List<TasksManagerModel> getAllTasks(int state) {
        // A null return here is distinct from the empty list returned when no row matches.
        if (db == null) {
            return null;
        }

        initDb();
        Cursor cursor = null;
        // A non-zero state filters on downloadState while 0 lists all rows; both queries sort by
        // time, newest first.
        if (state != 0) {
            cursor = db.rawQuery("SELECT * FROM " + DOWNLOAD_TABLE_NAME
                    + " WHERE " + "downloadState" + " = ? ORDER BY "
                    + "time" + " DESC", new String[]{String.valueOf(state)});
        } else {
            cursor = db.rawQuery("SELECT * FROM " + DOWNLOAD_TABLE_NAME + " ORDER BY "
                    + "time" + " DESC", null);
        }

        List<TasksManagerModel> taskList = new ArrayList<>();
        try {
            // The cursor is walked from last to first, reversing the DESC order, so the list comes
            // out oldest first. Example: rows with times 30, 20, 10 in cursor order are added as
            // 10, 20, 30.
            if (!cursor.moveToLast()) {
                return taskList;
            }
            do {
                TasksManagerModel tasksManagerModel = new TasksManagerModel();
                tasksManagerModel.setId(cursor.getInt(cursor
                        .getColumnIndex("id")));

                tasksManagerModel.setName(cursor.getString(cursor
                        .getColumnIndex("name")));
                tasksManagerModel.setUrl(cursor.getString(cursor
                        .getColumnIndex("url")));
                tasksManagerModel.setPackageName(cursor.getString(cursor
                        .getColumnIndex("packageName")));
                tasksManagerModel.setPath(cursor.getString(cursor
                        .getColumnIndex("path")));
                tasksManagerModel.setSltUrl(cursor.getString(cursor
                        .getColumnIndex("slt")));
                // size is written and read as long, so values above Integer.MAX_VALUE are kept
                // intact.
                tasksManagerModel.setSize(cursor.getLong(cursor
                        .getColumnIndex("size")));
                tasksManagerModel.setFileName(cursor.getString(cursor
                        .getColumnIndex("fileName")));
                tasksManagerModel.setTime(cursor.getLong(cursor
                        .getColumnIndex("time")));
                tasksManagerModel.setDownloadState(cursor.getInt(cursor
                        .getColumnIndex("downloadState")));
                tasksManagerModel.setEindex(cursor.getString(cursor
                        .getColumnIndex("eindex")));
                tasksManagerModel.setClassifyName(cursor.getString(cursor
                        .getColumnIndex("classifyName")));
                tasksManagerModel.setGameId(cursor.getInt(cursor
                        .getColumnIndex("gameId")));
                tasksManagerModel.setNeedReport(cursor.getInt(cursor
                        .getColumnIndex("needReport")));
                tasksManagerModel.setReportId(cursor.getInt(cursor
                        .getColumnIndex("reportId")));
                tasksManagerModel.setFid(cursor.getInt(cursor
                        .getColumnIndex("fid")));
                // Install-completed rows (state 6) are kept only when state 6 was asked for, so an
                // unfiltered query omits them.
                if (state == SqliteDBMgr.Status_Install_Completed || tasksManagerModel.getDownloadState() != SqliteDBMgr.Status_Install_Completed) {
                    // A null eindex is replaced by an empty string on the model; both branches add
                    // the row, so callers get an empty string rather than null.
                    if (tasksManagerModel.getEindex() == null || tasksManagerModel.getEindex()
                            .equals("")) {
                        tasksManagerModel.setEindex("");
                        taskList.add(tasksManagerModel);
                    } else {
                        taskList.add(tasksManagerModel);
                    }
                }
            } while (cursor.moveToPrevious());
        } finally {
            // Closing in finally also releases the cursor on the early return for an empty result.
            if (cursor != null) {
                cursor.close();
            }
        }
        return taskList;
    }

    /**
     * 设置下载状态
     */
    public boolean updateDownloadState(String packageName,
                                       long downloadState) {
        boolean result = false;
        try {
            initDb();
            int id = -1;
            ContentValues values = new ContentValues();
            // Every row with this package name is changed, not just one.
            values.put("downloadState", downloadState);
            String[] par = new String[]{packageName};
            id = db.update(DOWNLOAD_TABLE_NAME, values,
                    "packageName" + " = ?", par);
            // update returns the number of changed rows and reports errors by throwing, so the
            // flag is false only when an exception is caught; a package with no row gives 0
            // changes and still returns true.
            if (id != -1) {
                result = true;
            }
        } catch (Throwable e) {
        }
        return result;
    }

    /**
     * 设置size
     */
    public boolean updateTaskSize(String packageName, long size) {
        // Same pattern and result rule as updateDownloadState, applied to the size column.
        boolean result = false;
        try {
            initDb();
            int id = -1;
            ContentValues values = new ContentValues();
            values.put("size", size);
            String[] par = new String[]{packageName};
            id = db.update(DOWNLOAD_TABLE_NAME, values,
                    "packageName" + " = ?", par);
            if (id != -1) {
                result = true;
            }
        } catch (Throwable e) {
        }
        return result;
    }

    /**
     * 更新下载路径
     */
    public boolean updateTaskPath(String packageName, String path) {
        boolean result = false;
        try {
            initDb();
            int id = -1;
            ContentValues values = new ContentValues();
            // Only the stored path column changes; no file is moved by this call.
            values.put("path", path);
            String[] par = new String[]{packageName};
            id = db.update(DOWNLOAD_TABLE_NAME, values,
                    "packageName" + " = ?", par);
            if (id != -1) {
                result = true;
            }
        } catch (Throwable e) {
        }
        return result;
    }

    /**
     * 更新图标
     */
    public boolean updateTaskIcon(String packageName, String path) {
        boolean result = false;
        try {
            initDb();
            int id = -1;
            ContentValues values = new ContentValues();
            // The value goes into the slt column, which getAllTasks reads back into sltUrl.
            values.put("slt", path);
            String[] par = new String[]{packageName};
            id = db.update(DOWNLOAD_TABLE_NAME, values,
                    "packageName" + " = ?", par);
            if (id != -1) {
                result = true;
            }
        } catch (Throwable e) {
        }
        return result;
    }

    /**
     * 更新reportId
     */
    public boolean updateTaskReportId(String packageName,
                                      int reportId) {
        boolean result = false;
        try {
            initDb();
            int id = -1;
            ContentValues values = new ContentValues();
            // reportId is written as 0 on insert and set later through this method.
            values.put("reportId", reportId);
            String[] par = new String[]{packageName};
            id = db.update(DOWNLOAD_TABLE_NAME, values,
                    "packageName" + " = ?", par);
            if (id != -1) {
                result = true;
            }
        } catch (Throwable e) {
        }
        return result;
    }

    public boolean deleteAppDataById(String mGamePackage) {
        boolean result = false;
        try {
            initDb();
            // Rows are matched by packageName, not by id; the flag is false only when an exception
            // is caught, since delete returns a count of zero or more.
            int id = db.delete(DOWNLOAD_TABLE_NAME, "packageName" + " = ?",
                    new String[]{mGamePackage});
            if (id != -1) {
                result = true;
            }
        } catch (IllegalArgumentException ie) {
        } catch (Exception e) {
        }
        return result;
    }

    public boolean updateAppDataByPackage(String oldGame, String newGame) {
        boolean result = false;
        try {
            initDb();
            int id = -1;
            ContentValues values = new ContentValues();
            // Renames the package on matching rows, so later lookups and updates by the old name
            // find nothing.
            values.put("packageName", newGame);
            String[] par = new String[]{oldGame};
            id = db.update(DOWNLOAD_TABLE_NAME, values,
                    "packageName" + " = ?", par);
            if (id != -1) {
                result = true;
            }
        } catch (Throwable e) {
        }
        return result;
    }

    /**
     * 存入下载数据
     */
    public boolean addDownloadTaskDb(int id, String url, String path, String name,
                                     String sltUrl, String packageName, long size, String fileName,
                                     String eindex, String classifyName, int gameId, int needReport,
                                     int fid) {
        boolean result = false;
        // An empty url or path rejects the task before the database is touched, returning false.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path)) {
            return result;
        }
        initDb();

        TasksManagerModel mTasksManagerModel = new TasksManagerModel();
        mTasksManagerModel.setId(id);
        // This timestamp is the column getAllTasks sorts by.
        mTasksManagerModel.setTime(System.currentTimeMillis());
        mTasksManagerModel.setName(name);
        mTasksManagerModel.setUrl(url);
        mTasksManagerModel.setPath(path);
        mTasksManagerModel.setSltUrl(sltUrl);
        mTasksManagerModel.setPackageName(packageName);
        mTasksManagerModel.setSize(size);
        mTasksManagerModel.setFileName(fileName);
        // New tasks start in state 1, SqliteDBMgr.Status_UnDownload, with reportId 0.
        mTasksManagerModel.setDownloadState(1);
        mTasksManagerModel.setEindex(eindex);
        mTasksManagerModel.setClassifyName(classifyName);
        mTasksManagerModel.setGameId(gameId);
        mTasksManagerModel.setNeedReport(needReport);
        mTasksManagerModel.setReportId(0);
        mTasksManagerModel.setFid(fid);

        // insert returns -1 on failure, for example when a row with the same id already exists,
        // since id is the primary key.
        long insert = db.insert(DOWNLOAD_TABLE_NAME, null,
                mTasksManagerModel.toUnContentValues());
        if (insert != -1L) {
            result = true;
        }
        return result;
    }


    /**
     * 下载Sqlite管理类辅助类
     */
    private static class TasksManagerDBOpenHelper extends SQLiteOpenHelper {
        /**
         * Raising this number makes existing installs run onUpgrade, which discards all stored
         * tasks.
         */
        private static final int DATABASE_VERSION = 16;
        private static final String DATABASE_NAME = "tasksmanager.db";

        private TasksManagerDBOpenHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The sixteen placeholders are filled in argument order, so a new column must sit at
            // matching positions in both the format string and the name list; IF NOT EXISTS makes
            // a repeated call harmless.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + DOWNLOAD_TABLE_NAME
                    + String.format(
                            "(%s INTEGER PRIMARY KEY, %s INTEGER, %s VARCHAR, %s VARCHAR, %s VARCHAR, %s VARCHAR, %s VARCHAR, %s INTEGER, %s VARCHAR, %s VARCHAR, %s VARCHAR, %s INTEGER, %s INTEGER,  %s INTEGER,  %s INTEGER,  %s INTEGER  )",
                            // 下载ID
                            "id",
                            // 下载时间戳
                            "time",
                            // 下载名字(大标题)
                            "name",
                            // 下载链接
                            "url",
                            // 下载保存路径
                            "path",
                            // 下载icon
                            "slt",
                            // packageName
                            "packageName",
                            // 大小
                            "size",
                            // fileName
                            "fileName",
                            //下载数字（游戏内容） 如 6  小游戏 游戏id/gameId
                            "eindex",
                            //游戏类别
                            "classifyName",
                            //下载状态
                            "downloadState", "gameId",
                            //是否上报
                            "needReport", "reportId",
                            //fid
                            "fid"));
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any older version drops the task table and two other tables, then rebuilds through
            // onCreate, so stored downloads do not survive an upgrade.
            if (oldVersion < DATABASE_VERSION) {
                db.execSQL("DROP TABLE IF EXISTS " + "gift_package");
                db.execSQL("DROP TABLE IF EXISTS " + "download");
                db.execSQL("DROP TABLE IF EXISTS " + DOWNLOAD_TABLE_NAME);//删除表，清空下载数据
                checkColumnExist1(db, DOWNLOAD_TABLE_NAME,
                        "classifyName");
                checkColumnExist1(db, DOWNLOAD_TABLE_NAME,
                        "gameId");
                this.onCreate(db);
            }
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Overriding replaces the framework default, which throws on downgrade; existing
            // tables are left as they are.
            if (oldVersion > newVersion) {
                db.setVersion(DATABASE_VERSION);
            }
        }

        // 检查某表列是否存在
        private boolean checkColumnExist1(final SQLiteDatabase db,
                final String tableName, final String columnName) {
            // Returns true only when the table exists and its table_info listing has a column
            // whose name equals columnName; any failure yields false.
            boolean result = false;
            Cursor cursor1 = null;
            Cursor cursor2 = null;

            try {
                // 查询表是否存在
                cursor1 = db.rawQuery(
                        "SELECT name FROM sqlite_master WHERE type='table' AND name=?",
                        new String[]{tableName});

                if (cursor1 == null || !cursor1.moveToFirst()) {
                    return result;
                }

                // Closed early so only one cursor is open at a time; the isClosed check in finally
                // avoids closing it twice.
                cursor1.close();

                // 查询表某列是否存在
                cursor2 = db.rawQuery(
                        "PRAGMA table_info(" + DatabaseUtils.sqlEscapeString(tableName) + ")",
                        null);

                if (cursor2 == null) {
                    return result;
                }

                int columnIndex = cursor2.getColumnIndex("name");
                // Each table_info row describes one column; the loop stops at the first name equal
                // to columnName, e.g. "gameId" after id, time and the others.
                while (cursor2.moveToNext()) {
                    if (columnName.equals(cursor2.getString(columnIndex))) {
                        result = true;
                        break;
                    }
                }
            } catch (Exception e) {
                // Any query error is logged and treated as the column being absent.
                Log.e("ldAppStore", "checkColumnExist error: " + e.getMessage());
            } finally {
                if (cursor1 != null && !cursor1.isClosed()) {
                    cursor1.close();
                }

                if (cursor2 != null && !cursor2.isClosed()) {
                    cursor2.close();
                }
            }

            return result;
        }
    }
}
