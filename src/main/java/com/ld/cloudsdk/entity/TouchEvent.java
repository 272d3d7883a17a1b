/*
 * Holds an integer key status and a timestamp; the nested KeyStatus maps kKeyUp to 0 and kKeyDown
 * to 1.
 */
package com.ld.cloudsdk.entity;

public class TouchEvent {
    public int keyStatus;
    public long timeStamp;

    public enum KeyStatus {
        kKeyUp(0), kKeyDown(1);

        public final int value;

        KeyStatus(int value) {
            this.value = value;
        }
    }
}
