/*
 * Carries an APK's file hash, package, app name, icon, version and check and upload results.
 */
package com.ld.game.download;

import android.graphics.drawable.Drawable;

public class ApkInfo extends FileInfo {
    //文件的MD5
    public String md5;
    //应用包名
    public String packageName;
    //App 名称
    public String appName;
    public String iconPath;
    public String iconName;
    //版本号
    public int versionCode;
    public CheckInfo checkInfo;

    public SaveUpLoadPkgResModel saveUpLoadPkgResModel;

    /**
     * Marked transient, so default serialization skips the loaded icon.
     */
    public transient Drawable iconDrawable;

}
