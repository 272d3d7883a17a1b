/*
 * Measures free and total space on external and internal data storage and decides where data of a
 * given byte size fits. The available-size helpers return kilobytes, which callers multiply by
 * 1024 before comparing against byte counts; the total-space helpers return bytes. External
 * storage is preferred, with internal storage as the fallback.
 */
package com.base.util;

import android.os.Environment;
import android.os.StatFs;

public class StorageUtils {
	public static long getTotalAvailableSize() {
		long size = 0;
		if (isExternalStorageMounted()) {
			size += getExternalAvailableSize();
		}
		size += getInternalAvailableSize();
		// Both parts are in kilobytes, so the sum is converted to bytes here; external space is
		// counted only when it is mounted.
		return size * 1024;
	}

	public static long getTotalSpace2() {
		return getInternalTotalSpace() + getExternalTotalSpace();
	}

	/**
	 * Is sdcard storage mounted.
	 */
	public static boolean isExternalStorageMounted() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}

	public static boolean hasEnoughSpace(int size) {
		boolean result = hasEnoughExternalSpace(size);
		if (!result) {
			result = hasEnoughInternalSpace(size);
		}
		return result;
	}

	public static boolean hasEnoughExternalSpace(int size) {
		boolean result = true;
		if (!isExternalStorageMounted()) {
			result = false;
		} else {
			long leftSize = getExternalAvailableSize();
			if (leftSize * 1024 < size) {
				result = false;
			}
		}
		return result;
	}

	public static boolean hasEnoughInternalSpace(int size) {
		boolean result = true;
		long leftSize = getInternalAvailableSize();
		if (leftSize * 1024 < size) {
			result = false;
		}
		return result;
	}

	/**
	 * Returns 0 when external storage is mounted and has at least size bytes free, 1 when only
	 * internal storage does, and -1 when neither does.
	 */
	public static int checkSpaceLocation(int size) {
		int result = -1;
		boolean isEnoughSDCardSpace = true;
		if (!isExternalStorageMounted()) {
			isEnoughSDCardSpace = false;
		} else {
			if (getExternalAvailableSize() * 1024 < size) {
				isEnoughSDCardSpace = false;
			}
		}
		if (isEnoughSDCardSpace) {
			result = 0;
		} else {
			if (hasEnoughInternalSpace(size)) {
				result = 1;
			}
		}
		return result;
	}

	public static long getExternalTotalSpace() {
		long result = 0;
		if (isExternalStorageMounted()) {
			result = Environment.getExternalStorageDirectory().getTotalSpace();
		}
		return result;
	}

	public long getExternalTotalSizeMb() {
		StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
		long blockSize = statFs.getBlockSize();
		long blocks = statFs.getBlockCount();
		return blocks * blockSize / 1024 / 1024;
	}

	public static long getExternalAvailableSize() {
		StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
		// Casting to long before multiplying keeps the block product from overflowing int, e.g.
		// 4096-byte blocks times 1000 available blocks gives 4096000 / 1024 = 4000 KB.
		return (long) statFs.getBlockSize() * statFs.getAvailableBlocks() / 1024;
	}

	public static long getInternalAvailableSize() {
		StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
		long blockSize = statFs.getBlockSize();
		long blocks = statFs.getAvailableBlocks();
		return blocks * blockSize / 1024;
	}

	public static long getInternalTotalSpace() {
		return Environment.getDataDirectory().getTotalSpace();
	}
}
