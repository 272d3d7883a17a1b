/*
 * Plays streamed PCM audio through an `AudioTrack`. `start` builds the track from the sample rate,
 * channel count and bit size, `sendData` writes each buffer with blocking writes, and `stop`
 * pauses, flushes, stops and releases it. The `isPalying` flag gates writes, so data that arrives
 * before a successful start or after stop is dropped. The `handle` arguments are not used by this
 * class.
 */
package com.ld.cloudsdk.render;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Build;

import com.ld.cloudsdk.Logger;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class AudioRender {
    private static final String TAG = "AudioRender";

    private AudioTrack audioTrack;
    private volatile boolean isPalying = false;

    public void start(long handle, int sampleRateInHz, int channels, int bitSize) {
        int channelConfig;
        int encodingFormat;

        // Any channel count other than 2 is played as mono; for example, 6 channels gives mono
        // output.
        channelConfig = (channels == 2) ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
        // 16 maps to 16-bit integer PCM and 32 maps to float PCM. Every other size, including 24,
        // falls back to 8-bit PCM.
        switch (bitSize) {
            case 16:
                encodingFormat = AudioFormat.ENCODING_PCM_16BIT;
                break;
            case 32:
                encodingFormat = AudioFormat.ENCODING_PCM_FLOAT;
                break;
            default:
                encodingFormat = AudioFormat.ENCODING_PCM_8BIT;
                break;
        }

        // The smallest buffer the platform accepts for these parameters is used, which keeps
        // latency low.
        int bufferSize = AudioTrack.getMinBufferSize(sampleRateInHz, channelConfig, encodingFormat);

        // On API 26+ the builder can request low-latency performance mode directly. Below that,
        // API 24–25 asks for it with `FLAG_LOW_LATENCY` on the attributes, and older versions get
        // plain media attributes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioTrack = new AudioTrack.Builder()
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .build())
                    .setAudioFormat(new AudioFormat.Builder()
                            .setChannelMask(channelConfig)
                            .setEncoding(encodingFormat)
                            .setSampleRate(sampleRateInHz)
                            .build())
                    .setBufferSizeInBytes(bufferSize)
                    .setTransferMode(AudioTrack.MODE_STREAM)
                    .setPerformanceMode(AudioTrack.PERFORMANCE_MODE_LOW_LATENCY)
                    .build();
        } else {
            AudioAttributes attributes = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                    new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MOVIE).
                            setUsage(AudioAttributes.USAGE_MEDIA).setFlags(AudioAttributes.FLAG_LOW_LATENCY).build() :
                    new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MOVIE).
                            setUsage(AudioAttributes.USAGE_MEDIA).build();

            audioTrack = new AudioTrack(
                    attributes,
                    new AudioFormat.Builder()
                            .setChannelMask(channelConfig)
                            .setEncoding(encodingFormat)
                            .setSampleRate(sampleRateInHz)
                            .build(),
                    bufferSize,
                    AudioTrack.MODE_STREAM,
                    0
            );
        }
        // On a failed init the track is dropped and `isPalying` is left unchanged, so later
        // `sendData` calls skip the write through the null check.
        if (audioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
            Logger.error(TAG, "audio track init fail,state:" + audioTrack.getState());
            audioTrack = null;
            return;
        }
        audioTrack.play();
        isPalying = true;
    }

    /**
     * Lets only the thread that makes the first `sendData` call be raised to audio priority. Later
     * calls on other threads keep their own priority.
     */
    boolean isSetThreadPriority = false;

    public void sendData(ByteBuffer data) {
        if (!isSetThreadPriority) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_AUDIO);
            isSetThreadPriority = true;
        }
        if (isPalying && audioTrack != null) {
            ((Buffer) data).rewind();
            // A blocking write makes the caller wait until every byte up to the limit has been
            // queued. This also paces the producer to the playback rate.
            audioTrack.write(data, data.limit(), AudioTrack.WRITE_BLOCKING);
        }
    }

    public void stop(long handle) {
        // The flag is cleared before the track is torn down, so a `sendData` that checks it
        // afterwards skips the write.
        isPalying = false;
        if (audioTrack != null) {
            audioTrack.pause();
            audioTrack.flush();
            audioTrack.stop();
            audioTrack.release();
        }
    }
}
