/*
 * Holds one app's display name, package name and launch activity name, plus a checked flag. The
 * checked flag is the only field that can change after construction, through setChecked.
 */
package com.ld.yunphone.bean;

public class AppInfoBean {

    private String appName;
    private String pkgName;
    private String launchActyName;
    /**
     * The false initializer never takes effect, because the only constructor always assigns
     * isChecked from its argument.
     */
    private boolean isChecked = false;

    public AppInfoBean(String appName, String pkgName, String launchActyName , boolean isChecked) {
        this.appName = appName;
        this.pkgName = pkgName;
        this.launchActyName = launchActyName;
        this.isChecked = isChecked;
    }

    public String getAppName() {
        return appName;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getLaunchActyName() {
        return launchActyName;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

}
