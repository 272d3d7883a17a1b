/*
 * Carries a StreamAudioInfo giving the sample rate, channel count and bits per sample.
 */
package com.ld.cloudsdk.entity;

public class RecordStart {
    public StreamAudioInfo info;
}
