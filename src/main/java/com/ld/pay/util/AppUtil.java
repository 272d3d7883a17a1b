/*
 * Answers environment checks: whether a native library file exists at a fixed system path, and
 * whether a given package, or one fixed package, is installed.
 */
package com.ld.pay.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.io.File;
import java.util.List;

public class AppUtil {
	private static int count = 0;
	public static boolean isInstalled = false;

	/**
	 * 判断是否存在libldutils库
	 */
	public static boolean hasLdUtilsLib() {
		File file = new File("/system/lib/libldutils.so");
		return file.exists();
	}
	/**
	 * 判断是指定的某个程序是否安装
	 * 参数为包名，如：安卓官方浏览器的包名为：com.android.browser
	 */
	public static boolean isPackageInstalled(Context context, String packagename) {
		// Flag 0 asks for no extra package details. The scan compares every installed package name
		// exactly, so a null packagename throws on the first entry.
		List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				if (packagename.equals(pn))
					return true;
			}
		}
		return false;
	}

	/**
	 * 判断微信客户端是否安装
	 */
	public static boolean isWeChatInstalled(final Context context) {
			return isPackageInstalled(context, "com.tencent.mm");
	}
}
