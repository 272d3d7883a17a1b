/*
 * Holds a package's display and file details, ordered by install time so that sorting a list puts
 * the newest install first.
 */
package com.ld.game.download.bean;

import android.graphics.drawable.Drawable;

public class MyPackageInfo implements Comparable<MyPackageInfo> {
    public String name;
    public Drawable appIcon;
    public String versionName;
    public int versionCode;
    public String packageName;
    public String fileName;
    public String path;
    public long size;
    public long install_date;  // 安装时间

    // 按安装时间倒序排列
    @Override
    public int compareTo(MyPackageInfo o) {
        // Arguments are reversed for descending order: dates 200 and 100 sort as 200, 100.
        // Long.compare avoids the overflow a subtraction could cause.
        return Long.compare(o.install_date, this.install_date);
    }
}
