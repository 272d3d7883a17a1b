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
        // Returns 0 for equal dates, so the ordering keeps the Comparable contract; the dates
        // are compared directly rather than subtracted.
        return Long.compare(o.install_date, install_date);
    }

}
