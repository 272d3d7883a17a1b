package com.ld.projectcore.bean;

/**
 * A server answer of ProjectApiService; its fields come with the screens that read them.
 * The account's cloud drive: its capacity and what is used of it (bytes).
 */
public class YunPan {
    private long size;
    private long used;

    public long getSize() {
        return size;
    }

    public long getUsed() {
        return used;
    }
}
