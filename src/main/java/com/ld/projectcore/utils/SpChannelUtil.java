/*
 * Keeps a small key-to-value map as a JSON object in one file under the external storage root,
 * passing the file text through AesUtil on write and read. setSpChannel and getSpChannel each
 * check that storage is mounted, then call read, which feeds parseJson. setSpChannel adds a key
 * only when it is absent, then goes back out through toJsonString and write. Every failure is
 * printed and swallowed, so callers see either no change or a null result.
 */
package com.ld.projectcore.utils;

import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 渠道号持久化
 */
public class SpChannelUtil {

    public static final String ROOT_DIR      = "/prilalor";
    /**
     * Relative to getExternalStorageDirectory(); write creates the parent folder from everything
     * up to the last slash.
     */
    public static final String CHANNEL_DIR   = "/prilalor/ld_sp_channel";

    /**
     * 存储渠道到根目录文件
     */
    public static void setSpChannel(String key, String value) {
        try {
            if (!android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())) {
                return;
            }

            String path = android.os.Environment.getExternalStorageDirectory() + CHANNEL_DIR;

            // A missing file gives null here and starts an empty map. An existing file that does
            // not parse makes parseJson return null, so containsKey throws and the catch leaves
            // the file untouched.
            String tmp = read(path);
            Map<String, String> map = null;
            if (tmp == null) {
                map = new HashMap<>();
            } else {
                map = parseJson(tmp);
            }
            // First write wins: an existing key is never overwritten, so a second call with the
            // same key and a different value keeps the first value.
            if (map.containsKey(key))
                return;

            map.put(key, value);
            // The whole map is rewritten, so earlier keys are kept alongside the new one.
            write(toJsonString(map), path);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获得渠道号
     */
    public static String getSpChannel(String key) {
        try {
            if (!android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())) {
                return null;
            }

            String tmp = read(android.os.Environment.getExternalStorageDirectory() + CHANNEL_DIR);
            // When the file is absent, read and parseJson both return null and the containsKey
            // call ends in the catch, so the method returns null.
            Map<String, String> map = parseJson(tmp);
            if (map.containsKey(key)) {
                return map.get(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static Map<String, String> parseJson(String jsonStr) {
        if (jsonStr == null) {
            return null;
        }
        try {
            Map<String, String> resMap = new HashMap<String, String>();
            JSONObject jsonObject = new JSONObject(jsonStr);
            // Each value is read with getString, so any JSON value comes back in its string form.
            Iterator tmp = jsonObject.keys();
            while (tmp.hasNext()) {
                String parentKey = tmp.next().toString();
                resMap.put(parentKey, jsonObject.getString(parentKey));
            }
            return resMap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String toJsonString(Map<String, String> map) {
        try {
            JSONObject jsonObject = new JSONObject(map);
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void write(String str, String filePath) {
        try {
            File file = new File(filePath);
            // Keeps the trailing slash, e.g. /storage/x/prilalor/ld_sp_channel gives
            // /storage/x/prilalor/.
            String path = filePath.substring(0, filePath.lastIndexOf("/") + 1);
            File directory = new File(path);
            if (!directory.exists() || !directory.isDirectory()) {
                directory.mkdirs();
            }
            if (!file.exists() || !file.isFile()) {
                file.createNewFile();
            }
            // The false argument opens the file in overwrite mode, replacing the previous
            // contents.
            FileWriter fw = new FileWriter(file, false);
            String encStr = new AesUtil().getEncString(str);
            fw.write(encStr);
            fw.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String read(String path) {
        try {
            StringBuffer sb = new StringBuffer();
            File file = new File(path);
            if (!file.exists() || !file.isFile()) {
                return null;
            }
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line = null;
            // Lines are joined without separators before the whole text is handed to getDesString.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            br.close();
            String tmp = sb.toString();
            // An empty file is returned as the empty string without going through getDesString.
            if (TextUtils.isEmpty(tmp)) {
                return tmp;
            }
            return new AesUtil().getDesString(tmp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
