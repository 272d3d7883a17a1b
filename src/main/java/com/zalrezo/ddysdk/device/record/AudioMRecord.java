/*
 * Captures PCM audio from the microphone with AudioRecord and hands fixed-size frames to an
 * AudioDataCallback from its own high-priority thread. configure must run before start2; it
 * creates the recorder once and ignores later calls until release sets the recorder back to null.
 * start2 begins recording and replaces any reader thread. stop halts the thread and the recorder
 * but keeps the recorder; release also joins the thread and frees the recorder. The reader thread
 * reads audioRecord, frameSize and callback straight from the fields.
 */
package com.zalrezo.ddysdk.device.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder.AudioSource;
import android.os.Process;

public class AudioMRecord implements AudioRecorder {
    /**
     * Example: a minimum of 3840 bytes with frameSize 1920 gives a buffer of 7680; a frameSize of
     * 10000 would be used instead.
     */
    private static final int BUFFER_MULTIPLIER = 2;

    private int sampleRate;
    private int bitsPerSample;
    private int channels;
    private int frameSize; // 一帧数据大小

    private AudioRecord audioRecord = null;
    private AudioRecordThread recordThread = null;

    private AudioDataCallback callback;

    @Override
    public void setCallback(AudioDataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void configure(int sampleRateIn, int bitsPerSampleIn, int channelsIn, int frameSizeIn) {
        // A second call while a recorder exists is ignored, even if its parameters differ.
        if (audioRecord != null) {
            return;
        }

        sampleRate = sampleRateIn;
        bitsPerSample = bitsPerSampleIn;
        channels = channelsIn;
        frameSize = frameSizeIn;

        // Any channel count other than 2 is captured as mono, and any bit depth other than 8 as
        // 16-bit. The fields keep the requested values, which are passed to the callback as given.
        final int channelConfig = (channels == 2) ?
                AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
        int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
        if (bitsPerSample == 8) {
            audioFormat = AudioFormat.ENCODING_PCM_8BIT;
        }

        int tmpMinBufferSize = AudioRecord.getMinBufferSize(sampleRateIn, channelConfig, audioFormat);
        // Unsupported parameters leave audioRecord null, so start2 later returns false.
        if (tmpMinBufferSize == AudioRecord.ERROR || tmpMinBufferSize == AudioRecord.ERROR_BAD_VALUE) {
            return;
        }

        int minBufferSize = Math.max(tmpMinBufferSize * BUFFER_MULTIPLIER, frameSize);
        try {
            if (audioRecord == null) {
                audioRecord = new AudioRecord(
                        AudioSource.MIC,
                        sampleRateIn,
                        channelConfig,
                        audioFormat,
                        minBufferSize);
            }
        } catch (IllegalArgumentException e) {
            return;
        }

        if (audioRecord != null && audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            // an uninitialized recorder is not handled here
        }
    }

    @Override
    public boolean start2() {
        if (audioRecord == null) {
            return false;
        }
        try {
            audioRecord.startRecording();
        } catch (IllegalStateException e) {
            return false;
        }
        // This catches a start that returned without recording actually beginning.
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            return false;
        }

        // Any earlier reader is stopped first, so only one thread reads the recorder.
        stopRecordThread();
        recordThread = new AudioRecordThread("AudioRecordJavaThread");
        recordThread.start();
        return true;
    }

    private void stopRecordThread() {
        if (recordThread != null) {
            recordThread.stopThread();
            try {
                // A release or restart from the callback runs on this thread, which must not wait
                // for itself.
                if (recordThread != Thread.currentThread()) {
                    recordThread.join();
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            recordThread = null;
        }
    }

    @Override
    public boolean stop() {
        // The thread is not joined here; if it is inside a read, the cleared running flag makes it
        // discard that frame.
        if (recordThread != null) {
            recordThread.stopThread();
            recordThread = null;
        }
        if (audioRecord != null) {
            if (audioRecord.getState() != AudioRecord.STATE_UNINITIALIZED) {
                audioRecord.stop();
            }
            // Returns true whenever a recorder object exists, including one that never
            // initialized.
            return true;
        }
        return false;
    }

    @Override
    public boolean release() {
        stopRecordThread();
        if (audioRecord != null) {
            if (audioRecord.getState() != AudioRecord.STATE_UNINITIALIZED) {
                audioRecord.stop();
                audioRecord.release();
            }
            audioRecord = null;
            return true;
        }
        return false;
    }

    private class AudioRecordThread extends Thread {
        /**
         * volatile so that a stopThread call from another thread is seen by the read loop.
         */
        private volatile boolean running = true;

        public AudioRecordThread(String name) {
            super(name);
        }

        @Override
        public void run() {
            // Urgent audio priority helps the reader keep pace with the recorder's buffer.
            Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
            // If recording is not active when the thread starts, run returns without reading
            // anything.
            if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                while (running) {
                    try {
                        // Each frame gets a fresh array, so the callback may keep the one it
                        // receives.
                        byte[] buffer = new byte[frameSize];
                        int bytesRead = readFully(buffer, 0, frameSize);
                        // Only complete frames are delivered; a short read and any read after a
                        // stop are dropped.
                        if (callback != null && bytesRead == frameSize && running) {
                            callback.onAudioData(buffer, frameSize, sampleRate, bitsPerSample, channels);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        public void stopThread() {
            running = false;
        }

        /**
         * read may return fewer bytes than asked, so this loops until the frame is full. Example:
         * frameSize 1920 filled by reads of 1024 and 896 returns 1920. A stop returns 0.
         */
        private int readFully(byte[] buffer, int offset, int length) {
            int remainingLength = length;
            // A negative error code from read ends the read early, so the frame is incomplete, and
            // stops the thread, as the recorder will not recover.
            while (remainingLength > 0) {
                if (!running) {
                    return 0;
                }
                // After release has cleared the recorder, this returns the bytes read so far,
                // which is less than length.
                if (audioRecord == null) {
                    return length - remainingLength;
                }
                int readLen = audioRecord.read(buffer, offset, remainingLength);
                if (readLen < 0) {
                    running = false;
                    return length - remainingLength;
                }
                remainingLength -= readLen;
                offset += readLen;
            }
            return length;
        }
    }
}
