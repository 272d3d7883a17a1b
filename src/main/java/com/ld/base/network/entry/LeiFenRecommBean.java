/*
 * One recommended item. id and userId are Strings while fid and relateId are ints, alongside
 * cover, head image and game name.
 */
package com.ld.base.network.entry;

public class LeiFenRecommBean {
    public String createTime;
    public int fid;
    public String id;
    public String title;
    public String descTab;
    public int relateId;
    public String type;
    public String remark;
    public String userId;
    public int status;
    public String cover;
    public String headImg;
    public String gameName;
}
