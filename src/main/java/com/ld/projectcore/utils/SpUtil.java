package com.ld.projectcore.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 直接把对象序列化到文件中
 */
public class SpUtil {

    /**
     * Cached after the first call. Later calls reuse it whatever Context they pass, which is sound
     * because application-wide prefs are the same for any Context.
     */
    private static SharedPreferences sp;

    private static SharedPreferences getPrefs(Context context) {
        if (sp == null) {
            sp = context.getSharedPreferences("SpUtil", Context.MODE_PRIVATE);
        }
        return sp;
    }

    /**
     * commit() writes synchronously on the calling thread. Every put in this class blocks until
     * the value reaches disk.
     */
    public static void putString(Context context,String key, String value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getString(Context context,String key) {
        // A missing key reads as "", which getObject treats as no stored object.
        return getPrefs(context).getString(key, "");
    }

    public static String getString(Context context,String key, String defValue) {
        return getPrefs(context).getString(key, defValue);
    }
    public static void putBoolean(Context context,String key, boolean value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean getBoolean(Context context,String key, boolean defValue) {
        return getPrefs(context).getBoolean(key, defValue);
    }

    public static void putLong(Context context,String key, long value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static long getLong(Context context,String key, long defValue) {
        return getPrefs(context).getLong(key, defValue);
    }

    public static void putInt(Context context,String key, int value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static int getInt(Context context,String key, int defValue) {
        return getPrefs(context).getInt(key, defValue);
    }

    /**
     * 保存对象
     */
    public static <T extends Serializable> void putSerializable(Context context, String key, T obj) {
        try {
            putObject(context, key, obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取保存的对象
     */
    public static <T extends Serializable> T getSerializable(Context context, String key) {
        try {
            return getObject(context, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 保存List
     */
    public static void putList(Context context, String key, List<? extends Serializable> list) {
        try {
            putObject(context, key, list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static <E extends Serializable> List<E> getList(Context context, String key) {
        try {
            return getObject(context, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 保存Map
     */
    public static <K extends Serializable, V extends Serializable> void putMap(Context context, String key, Map<K, V> map) {
        try {
            putObject(context, key, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static <K extends Serializable, V extends Serializable> Map<K, V> getMap(Context context, String key) {
        try {
            return getObject(context, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Java-serializes the object and stores it as Base64 text under the key. A stored class must
     * stay deserialization-compatible or reads return null.
     */
    private static void putObject(Context context, String key, Object obj) throws IOException {
        if (obj == null) {
            return;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
        objectOutputStream.writeObject(obj);
        // DEFAULT Base64 inserts line breaks, and decode with DEFAULT accepts them back.
        String oAuth_Base64 = new String(Base64.encode(byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
        byteArrayOutputStream.close();
        objectOutputStream.close();
        putString(context, key, oAuth_Base64);
    }

    private static <T extends Object> T getObject(Context context, String key) throws IOException, ClassNotFoundException {
        String oAuthBase64 = getString(context, key);
        if (TextUtils.isEmpty(oAuthBase64))
            return null;
        byte[] mobileBytes = Base64.decode(oAuthBase64.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream oAuthByte = new ByteArrayInputStream(mobileBytes);
        ObjectInputStream objectInputStream = new ObjectInputStream(oAuthByte);
        T oAuth = (T) objectInputStream.readObject();
        oAuthByte.close();
        objectInputStream.close();
        return oAuth;
    }

    // The forms the callers use for the getters and setter above.
    public static String getString4(Context context, String key, String defValue) { return getString(context, key, defValue); }
    public static String getString4(Context context, String key) { return getString(context, key); }
    public static String getString5(Context context, String key) { return getString(context, key); }
    public static String getStringOrDefault(Context context, String key, String defValue) { return getString(context, key, defValue); }
    public static boolean getBoolean4(Context context, String key, boolean defValue) { return getBoolean(context, key, defValue); }
    public static int getInt4(Context context, String key, int defValue) { return getInt(context, key, defValue); }
    public static long getLong3(Context context, String key, long defValue) { return getLong(context, key, defValue); }
    public static void put(Context context, String key, boolean value) { putBoolean(context, key, value); }
}
