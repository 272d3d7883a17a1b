package com.ld.projectcore.bean;

/**
 * A server answer of ProjectApiService; its fields come with the screens that read them.
 */
public class DeviceReplaceUpgradeDetailBean {
}
