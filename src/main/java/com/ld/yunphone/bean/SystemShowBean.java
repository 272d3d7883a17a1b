/*
 * Display fields for one system option, with strings defaulting to empty. PackageTabMapper copies
 * them from a PackageType and sets isRecommended only for recommended cardTypes.
 */
package com.ld.yunphone.bean;

public class SystemShowBean {
    public int cardType;
    public boolean isNew;
    public String tip = "";
    public String cpu = "";
    public String disk = "";
    public String ram = "";
    public String slogan = "";
    public String os = "";
    public boolean isRecommended = false;
}
