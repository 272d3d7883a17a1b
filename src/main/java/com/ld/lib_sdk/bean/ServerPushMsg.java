/*
 * Holds a pushed message's integer type and text description, exposed only through getters.
 */
package com.ld.lib_sdk.bean;

public class ServerPushMsg {
    private int type;
    private String desc;

    public int getType() {
        return type;
    }
    public String getDesc() {
        return desc;
    }
}
