/*
 * Maps the Default and Tcp transports to the integer codes 0 and 1.
 */
package com.ld.cloudsdk.entity;

public enum TransportType {
    Default(0), Tcp(1);

    public final int value;

    TransportType(int value) {
        this.value = value;
    }
}
