/*
 * Holds app update details: target version, two download addresses, change notes, size, update
 * mode and a must-update version kept as text.
 */
package com.ld.base.network.entry;

public class AppUpdateBean {

    public int version_code;
    public String version_name;
    public String download_url_1;
    public String download_url;
    public String update_content;
    public int app_size;
    public int app_update_mode;
    public String must_version_code;
}
