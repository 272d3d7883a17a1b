/*
 * Lists one client kind, KAndroid, which carries the integer code 0.
 */
package com.ld.cloudsdk.entity;

public enum ClientType {
    KAndroid(0);

    public final int value;

    ClientType(int value) {
        this.value = value;
    }
}
