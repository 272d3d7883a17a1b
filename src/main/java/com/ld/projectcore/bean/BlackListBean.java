/*
 * Describes a device by model, Android version, SDK version and video standard, all as strings.
 */
package com.ld.projectcore.bean;

public class BlackListBean {
    public String model;
    public String androidVersion;
    public String sdkVersion;
    public String videoStandard;
}
