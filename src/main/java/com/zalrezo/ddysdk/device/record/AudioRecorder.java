package com.zalrezo.ddysdk.device.record;

/**
 * A microphone source that hands each recorded frame to its AudioDataCallback.
 */
public interface AudioRecorder {
    void setCallback(AudioDataCallback callback);

    void configure(int sampleRate, int bitsPerSample, int channels, int frameSize);

    boolean start2();

    boolean stop();

    boolean release();
}
