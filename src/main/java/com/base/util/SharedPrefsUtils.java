/*
 * Stores values in private SharedPreferences files named by the caller, including whole Lists
 * saved as Base64 text of their Java serialization. saveList writes through putString2, and a list
 * read back with getString2 is restored by deserializeList. Each put opens an editor and commits
 * it at once.
 */
package com.base.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

/**
 * sharePrefs
 * 
 */
public class SharedPrefsUtils {

	/**
	 * Save List as a Base64 string of its serialized form
	 * 
	 * @param context
	 * @param prefs_name
	 * @param key
	 * @param list
	 * @param <T>
	 */
	public static <T> void saveList(Context context, String prefs_name, String key, List<T> list) {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// Java serialization requires the list and every element to be Serializable; otherwise
			// writeObject throws, the exception is only printed, and nothing is stored.
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(list);
			String result = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
			oos.close();
			putString2(context, prefs_name, key, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * deserialize, null on failure
	 * 
	 * @param listText
	 * @param <T>
	 * @return
	 */
	public static <T> List<T> deserializeList(String listText) {
		try {
			// Reverses saveList: Base64-decode, then read one serialized object. A null string,
			// bad Base64 or an object that cannot be read ends in the catch and returns null.
			byte[] mobileBytes = Base64.decode(listText.getBytes(), Base64.DEFAULT);
			ByteArrayInputStream mobileBais = new ByteArrayInputStream(mobileBytes);
			ObjectInputStream mobileOis = new ObjectInputStream(mobileBais);
			// The cast is unchecked, so element types are not verified until the elements are
			// used.
			List<T> list = (List<T>) mobileOis.readObject();
			mobileOis.close();
			return list;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Get the shared preferences file
	 * 
	 * @param context
	 * @param PREFS_NAME
	 * @return
	 */
	public static SharedPreferences getPrefs(Context context, String PREFS_NAME) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static void putInt2(Context context, String PREFS_NAME, String key, int value) {
		// commit() writes synchronously and its success result is discarded.
		getPrefs(context, PREFS_NAME).edit().putInt(key, value).commit();
	}

	public static void putBoolean2(Context context, String PREFS_NAME, String key, boolean value) {
		getPrefs(context, PREFS_NAME).edit().putBoolean(key, value).commit();
	}

	public static void putString2(Context context, String PREFS_NAME, String key, String value) {
		getPrefs(context, PREFS_NAME).edit().putString(key, value).commit();
	}

	public static String getString2(Context context, String PREFS_NAME, String key, String defValue) {
		return getPrefs(context, PREFS_NAME).getString(key, defValue);
	}

	public static boolean getBoolean2(Context context, String PREFS_NAME, String key, boolean defValue) {
		return getPrefs(context, PREFS_NAME).getBoolean(key, defValue);
	}

	public static int getInt2(Context context, String PREFS_NAME, String key, int defValue) {
		return getPrefs(context, PREFS_NAME).getInt(key, defValue);
	}

}
