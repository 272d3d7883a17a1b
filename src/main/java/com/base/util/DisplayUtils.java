/*
 * Reads screen size, orientation and density for a Context and converts between dp and px. Most
 * methods read the DisplayMetrics from the Context's Resources, and the short-side and long-side
 * helpers combine them with the current orientation. getScreenSize and getScreenResolution instead
 * query the default display through the WindowManager, and the status bar height is looked up by
 * reflection.
 */
package com.base.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.lang.reflect.Field;

/**
 * 显示设备的信息工具类<br/><br/>
 * 
 * 可以获取设备的一些显示信息<br/> 也可以去进行转化
 * 
 */
public class DisplayUtils {

	/**
	 * 屏幕短边长度<br/><br/>
	 */
	public static int getScreenShortSide(Context context) {
		DisplayMetrics dm = getDisplayMetrics2(context);
		// In landscape the height is the shorter side, so heightPixels is returned; otherwise
		// widthPixels is treated as the short side.
		return DisplayUtils.isLandscape(context) ? dm.heightPixels : dm.widthPixels;
	}

	/**
	 * 屏幕宽度<br/><br/>
	 */
	public static int getScreenWidth(Context context) {
		DisplayMetrics dm = getDisplayMetrics2(context);
		return dm.widthPixels;
	}

	/**
	 * 屏幕长边长度<br/><br/>
	 */
	public static int getScreenLongSide(Context context) {
		DisplayMetrics dm = getDisplayMetrics2(context);
		// Mirror of getScreenShortSide: the width in landscape, the height otherwise.
		return DisplayUtils.isLandscape(context) ? dm.widthPixels : dm.heightPixels;
	}

	/**
	 * 屏幕高度<br/><br/>
	 */
	public static int getScreenHeight(Context context) {
		DisplayMetrics dm = getDisplayMetrics2(context);
		return dm.heightPixels;
	}

	/**
	 * 获取设备显示配置信息<br/><br/>
	 */
	public static DisplayMetrics getDisplayMetrics2(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	/**
	 * 是否是横屏<br/><br/>
	 */
	public static boolean isLandscape(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	/**
	 * 将dip或dp值转换为px值，保证尺寸大小不变<br/><br/>
	 * 
	 * @param context 上下文
	 * @param dipValue dp值
	 * @return 转化后的值
	 */
	public static int dpToPx(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to nearest for non-negative input, e.g. 10dp at
		// density 2.75 gives 27.5 + 0.5 = 28.0, so 28px.
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * 将px值转换为dip或dp值，保证尺寸大小不变<br/><br/>
	 * 
	 * @param context 上下文
	 * @param pxValue px值
	 * @return 转化后的值
	 */
	public static int pxToDp(Context context, float pxValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Same rounding in reverse: 100px at density 3 gives 33.33 + 0.5, truncated to 33dp.
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 获得显示密度<br/><br/>
	 */
	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	/**
	 * 获取当前设备的分辨率 <br>
	 * [0]:宽 [1]:高
	 * 
	 * @return int[]
	 */
	public static int[] getScreenSize(Context context) {
		int[] results = new int[2];
		if (results[0] != 0) {
			return results;
		}
		DisplayMetrics dm = new DisplayMetrics();
		// Metrics come from the default display via the application context's WindowManager rather
		// than from this Context's Resources.
		WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		results[0] = dm.widthPixels;
		results[1] = dm.heightPixels;
		return results;
	}

	public static String getScreenResolution(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels + "x" + dm.heightPixels;// 680x1280
	}

	public static int getStatusBarHeight(Context context) {
		int statusBarHeight = -1;
		try {
			// The status bar height resource id is read reflectively from the platform's internal
			// dimen class, then resolved to pixels through this Context's Resources; any exception
			// along the way is printed and -1 is returned.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int resourceId = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusBarHeight;
	}
}
