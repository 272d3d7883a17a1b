/*
 * Maps the back and front cameras to the integer codes 0 and 1.
 */
package com.ld.cloudsdk.entity;

public enum CameraType {
    kBack(0), KFront(1);

    public final int value;

    CameraType(int value) {
        this.value = value;
    }
}
