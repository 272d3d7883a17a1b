/*
 * Gives each codec an integer code and a lower-case name, for example kH265 is 1 and "h265".
 */
package com.ld.cloudsdk.entity;

public enum VideoCodecType {
    kH264(0, "h264"), kH265(1, "h265");

    public final int value;
    public final String name;

    VideoCodecType(int value, String name) {
        this.value = value;
        this.name = name;
    }
}
