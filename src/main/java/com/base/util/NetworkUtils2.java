/*
 * Answers connectivity questions through ConnectivityManager and TelephonyManager and builds an
 * operator string from the subscriber id. getConnectionCode and getOperatorType both rely on
 * isWifiActive, and getOperatorType reads the IMSI through getImsi.
 */
package com.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtils2 {

	/**
	 * Returns 0 when the active network is available wifi and 1 in every other case, including
	 * when there is no network at all.
	 */
	public static int getConnectionCode(Context context) {
		if (isWifiActive(context))
			return 0;
		return 1;
	}

	public static boolean isWifiActive(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo is null-checked first, so having no active network yields false
		// rather than an exception.
		return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI;
	}

	public static boolean isMobileConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (info != null && info.isAvailable()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * "10" when wifi is active, otherwise derived from the IMSI's mobile network code:<br>
	 * 00/02 - "53"<br>
	 * 01 - "31"<br>
	 * 03 - "32"<br>
	 * anything else - "0"<br>
	 *
	 * @param context
	 * @return
	 */
	public static String getOperatorType(Context context) {
		String imsi = getImsi(context);
		String apn = "0";
		if (isWifiActive(context)) {
			// wifi
			apn = "10";
		} else {
			// Needs at least six characters, and the characters at index 3 and 4 are compared,
			// e.g. an IMSI whose 4th and 5th digits are "01" gives "31". The empty string that
			// getImsi returns when no id is available leaves "0".
			if (imsi != null && imsi.length() > 5) {
				String str = imsi.substring(3, 5);
				if (str.equals("00") || str.equals("02")) {
					apn = "53";
				} else if (str.equals("01")) {
					apn = "31";
				} else if (str.equals("03")) {
					apn = "32";
				}
			}
		}
		return apn;
	}

	/**
	 * Subscriber id, or an empty string when unavailable.
	 */
	public static String getImsi(Context context) {
		String subscriberId = "";
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			// A SecurityException is treated like a null id, so callers always get a non-null
			// string.
			subscriberId = telephonyManager.getSubscriberId();
		} catch (SecurityException e) {
			subscriberId = null;
		}
		if (subscriberId == null)
			subscriberId = "";
		return subscriberId;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (connectivity != null) {
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			if (info != null) {
				return info.isAvailable();
			}
		}

		return false;
	}

	/**
	 * Returns 0 if wifi is connected, 1 if mobile is connected, and 2 when there is no active
	 * network or neither is in the CONNECTED state; wifi is checked first.
	 */
	public static int getActiveNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm.getActiveNetworkInfo() != null) {
			NetworkInfo.State wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
			if (wifi == NetworkInfo.State.CONNECTED) {
				return 0;
			}

			NetworkInfo.State mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null ? cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() : null;
			if (mobile == NetworkInfo.State.CONNECTED) {
				return 1;
			}
		}
		return 2;
	}

	public static boolean isWifiConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (info.isConnected()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * False for null, empty or whitespace-only strings, since trim() removes surrounding
	 * whitespace before the comparison with "".
	 */
	public static boolean isNotBlank(String str) {
		if (str == null) {
			return false;
		}
		return !str.trim().equals("");
	}
}
