// Stand-in for the third-party DDY cloud-phone SDK: an app installed on the cloud phone.
package com.zalrezo.ddysdk.device.bean;

public class AppInfo {
    public String name;
    public String packageName;
    public int versionCode;
    public boolean isSystem;
}
