/*
 * Maps the input method kinds kSoft and kADB to the integer codes 0 and 1.
 */
package com.ld.cloudsdk.entity;

public enum IMEType {
    kSoft(0), kADB(1);

    public final int value;

    IMEType(int value) {
        this.value = value;
    }
}
