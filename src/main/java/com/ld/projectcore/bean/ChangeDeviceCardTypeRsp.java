/*
 * Option entry for changing a device's card type, with a selection flag and a nullable card type
 * code.
 */
package com.ld.projectcore.bean;

public class ChangeDeviceCardTypeRsp {
    public String name;
    public int values;
    public boolean isCheck;
    public String description;
    public Integer cardType;
    public String cardName;
    public String categoryImage;
    public String title;
}
