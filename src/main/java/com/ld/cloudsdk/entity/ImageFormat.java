/*
 * Lists a single image format, kWebp, whose integer code is 0.
 */
package com.ld.cloudsdk.entity;

public enum ImageFormat {
    kWebp(0);

    public final int value;

    ImageFormat(int value) {
        this.value = value;
    }
}
