/*
 * Mutable holder pairing a camera type value with its StreamVideoInfo.
 */
package com.ld.cloudsdk.entity;

public class CameraStart {
    public int CameraType;
    public StreamVideoInfo info;
}
