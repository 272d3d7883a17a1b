/*
 * Lists the four right-angle rotations, and each value is its angle in degrees.
 */
package com.ld.cloudsdk.entity;

public enum Rotation {
    kRotation_0(0), kRotation_90(90), kRotation_180(180), kRotation_270(270);

    public final int value;

    Rotation(int value) {
        this.value = value;
    }
}
