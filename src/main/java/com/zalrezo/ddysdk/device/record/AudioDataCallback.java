/*
 * Receives audio bytes with their valid size, sample rate, sample width and channel count.
 */
package com.zalrezo.ddysdk.device.record;

public interface AudioDataCallback {
    void onAudioData(byte[] data, int size, int sampleRate, int bitsPerSample, int channels);
}
