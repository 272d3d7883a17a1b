/*
 * A shared recorder that formats events into lines kept in memory. On flush it writes them all to
 * Logcat at info level and empties the list; both methods lock the same object.
 */
package com.veldavan.face.log;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the SDK's event records and writes them to the log on flush.
 */
public class RecordService {
    public static boolean NEED_FILE_LOG = false;
    public static RecordService instance = new RecordService();
    public final List<String> records = new ArrayList<>();

    public static RecordService getInstance() {
        return instance;
    }

    public synchronized void recordEvent(RecordLevel level, String event, String... params) {
        StringBuilder sb = new StringBuilder(level.name()).append(' ').append(event);
        // Params go in key/value pairs and an odd last one is dropped, so ("a","1","b") adds only
        // " a=1".
        for (int i = 0; i + 1 < params.length; i += 2) {
            sb.append(' ').append(params[i]).append('=').append(params[i + 1]);
        }
        records.add(sb.toString());
    }

    public void recordException(Throwable e) {
        // String.valueOf gives the throwable's class name and message, or "null" for a null
        // argument.
        recordEvent(RecordLevel.LOG_ERROR, "exception", "msg", String.valueOf(e));
    }

    public synchronized void flush() {
        for (String record : records) {
            Log.i("RecordService", record);
        }
        records.clear();
    }
}
