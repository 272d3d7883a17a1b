package com.ld.base.bean;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

/**
 * Installed package info, ordered by install date, newest first.
 */
public class MyPackageInfo implements Comparable<MyPackageInfo>{

    public String packageName;

    public String versionName;

    public int versionCode;

    public String name;

    public long size;

    public Drawable appIcon;

    public String fileName;

    public String path;

    public long install_date;


    @Override
    public int compareTo(@NonNull MyPackageInfo o) {
        // Never returns 0, so equal dates do not compare as equal and the ordering breaks the
        // Comparable contract; subtraction of two longs can overflow for extreme values.
        return o.install_date - install_date > 0 ? 1 : -1;
    }

}
