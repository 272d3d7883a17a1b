/*
 * Describes a video stream by its frame size, numeric codec id and codec name.
 */
package com.ld.cloudsdk.entity;

public class StreamVideoInfo {
    public Size video_size;
    public int codec_id;
    public String codec;
}
