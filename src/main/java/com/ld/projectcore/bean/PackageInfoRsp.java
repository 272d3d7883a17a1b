/*
 * Plain response holder with the same fields as PackageInfo but no Parcelable support; isGit stays
 * false unless set.
 */
package com.ld.projectcore.bean;

public class PackageInfoRsp {
    public int id;
    public int gameid;
    public int platform;
    public String package_slt_url;
    public String package_desc;
    public String package_name;
    public String game_name;
    public String package_content;
    public int status;
    public int sort;
    public int num;
    public String package_function;
    public String phonecheck;
    public String package_code;

    public boolean isGit = false;
}
