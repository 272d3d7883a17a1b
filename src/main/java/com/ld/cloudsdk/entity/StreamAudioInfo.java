/*
 * Describes an audio stream by sample rate, channel count and bits per sample.
 */
package com.ld.cloudsdk.entity;

public class StreamAudioInfo {
    public int sample_rate;
    public int channels;
    public int bit_per_sample;
}
