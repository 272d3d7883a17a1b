/*
 * Lists one package type, kResolveInfo, which carries the integer code 0.
 */
package com.ld.cloudsdk.entity;

public enum PackageType {
    kResolveInfo(0);

    public final int value;

    PackageType(int value) {
        this.value = value;
    }
}
