/*
 * Serializable record of an APK's package name, numeric version code and version name.
 */
package com.ld.projectcore.bean;

import java.io.Serializable;

public class ApkInfo implements Serializable {
    public String packageName;
    public int versionCode;
    public String versionName;
}
