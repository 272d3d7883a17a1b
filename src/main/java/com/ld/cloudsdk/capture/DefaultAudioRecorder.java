/*
 * Captures microphone PCM through AudioRecord and hands it to a callback in fixed 10 ms chunks.
 * config must succeed first. It checks the RECORD_AUDIO permission on API 23 and later, maps the
 * sample width and channel count to AudioFormat constants, builds the AudioRecord and computes the
 * chunk size. start begins recording and spawns a thread running record(), which reads into one
 * reused direct buffer and passes it to OnRecordDataCallback until recording stops or the recorder
 * is released. stop only halts capture, while destroy releases the AudioRecord and nulls it, which
 * also ends the reading loop.
 */
package com.ld.cloudsdk.capture;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Process;

import com.ld.cloudsdk.Logger;
import com.ld.cloudsdk.entity.StreamAudioInfo;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class DefaultAudioRecorder {
    private final static String TAG = "DefaultAudioRecorder";
    /**
     * Volatile because the record thread polls this field while destroy nulls it from another
     * thread.
     */
    private volatile AudioRecord audioRecord = null;
    private final Activity activity;
    private StreamAudioInfo audioInfo;

    // 录制器输出 duraing ms 为单位的数据，用户通过onRecordDataCallback获取。
    private final int outBufferDuring = 10;
    // duraing ms 的数据大小
    private int outBufferSizeInBytes;
    /**
     * One buffer is reused for every read, so a callback must finish with the data before
     * returning; the next loop pass clears it.
     */
    private ByteBuffer buffer = null;

    private OnRecordDataCallback onRecordDataCallback;

    public DefaultAudioRecorder(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns 0 on success and -1 on a missing permission, an unsupported format, or failed or
     * uninitialized creation.
     */
    public int config(StreamAudioInfo parameter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                Logger.error(TAG, "not audio record permission!");
                return -1;
            }
        }

        this.audioInfo = parameter;
        // A bit_per_sample of 16 maps to PCM_16BIT and 32 maps to PCM_FLOAT; any other value falls
        // back to PCM_8BIT. Likewise any channel count other than 2 is treated as mono.
        int encode = parameter.bit_per_sample == 16 ? AudioFormat.ENCODING_PCM_16BIT : AudioFormat.ENCODING_PCM_8BIT;
        if (parameter.bit_per_sample == 32)
            encode = AudioFormat.ENCODING_PCM_FLOAT;

        int channel = AudioFormat.CHANNEL_IN_MONO;
        if (parameter.channels == 2)
            channel = AudioFormat.CHANNEL_IN_STEREO;

        // A negative result is an error code for a rate, channel or encoding combination the
        // device rejects.
        int bufferSizeInBytes = AudioRecord.getMinBufferSize(parameter.sample_rate, channel, encode);
        if (bufferSizeInBytes < 0) {
            Logger.error(TAG, "get buffer size fail! code:" + bufferSizeInBytes);
            return -1;
        }

        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                audioRecord = new AudioRecord.Builder()
                        .setAudioSource(MediaRecorder.AudioSource.MIC)
                        .setAudioFormat(new AudioFormat.Builder()
                                .setSampleRate(parameter.sample_rate)
                                .setChannelMask(channel)
                                .setEncoding(encode)
                                .build()
                        )
                        .setBufferSizeInBytes(bufferSizeInBytes)
                        .build();
            } else {
                audioRecord = new AudioRecord(
                        MediaRecorder.AudioSource.MIC,
                        parameter.sample_rate,
                        channel,
                        encode,
                        bufferSizeInBytes);
            }
        } catch (Exception e) {
            Logger.error(TAG, "audio record create exception:" + e.getMessage());
            audioRecord = null;
            return -1;
        }

        // Construction can return an object that failed to initialize, for example when the
        // microphone is unavailable, so it is released here rather than kept.
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            Logger.error(TAG, "audio record state error!");
            audioRecord.release();
            audioRecord = null;
            return -1;
        }

        outBufferSizeInBytes = calculateSizeInByte(parameter, outBufferDuring);
        return 0;
    }

    private int calculateSizeInByte(StreamAudioInfo info, int duringInMS) {
        // Example: 10 ms at 48000 Hz, stereo, 16-bit gives 10*48000*2*16/1000 = 15360 bits, then
        // /8 = 1920 bytes.
        return (duringInMS * info.sample_rate * info.channels * info.bit_per_sample / 1000) / 8;
    }

    /**
     * Does nothing when config has not succeeded, and a second start while already recording is
     * ignored.
     */
    public void start() {
        if (audioRecord == null)
            return;

        if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
            Logger.warn(TAG, "audio record was recording!");
            return;
        }

        audioRecord.startRecording();

        // A fresh direct buffer of the size computed in config is allocated for each start.
        buffer = ByteBuffer.allocateDirect(outBufferSizeInBytes);
        recordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                record();
            }
        });
        recordThread.start();
    }

    private Thread recordThread = null;
    /**
     * Runs at audio thread priority. It copies audioRecord into a local so that a concurrent
     * destroy cannot swap the object between the checks and the read.
     */
    private void record() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO);
        AudioRecord record;
        while ((record = audioRecord) != null
                && record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
            ((Buffer) buffer).clear();
	        int ret;
	        // Locks the same monitor as destroy, so release never runs during a read; the identity
	        // check catches a destroy that happened between the loop test and taking the lock.
	        synchronized (this) {
	            if (audioRecord != record)
	                break;
	            // Returns the number of bytes read or a negative error code, and it leaves the
	            // buffer position at 0.
	            ret = record.read(buffer, outBufferSizeInBytes);
	        }
	        if (ret < 0) {
	            Logger.error(TAG, "audio read error:" + ret);
	            break;
	        }

	        if (ret == 0)
	            continue;
	        else
	            ((Buffer) buffer).limit(ret);

            if (onRecordDataCallback != null) {
                // Always reports the nominal 10 ms duration, even when fewer bytes than a full
                // chunk were read.
                onRecordDataCallback.onRecordData(buffer, outBufferDuring);
            }
        }
    }

    /**
     * Leaves the AudioRecord allocated so start can resume it; the record thread exits once the
     * state is no longer RECORDING.
     */
    public void stop() {
        if (audioRecord == null)
            return;

        if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED) {
            Logger.warn(TAG, "audio record was stoped!");
            return;
        }

        audioRecord.stop();
    }

    /**
     * Synchronized so that release waits for any read in progress on the record thread.
     */
    public synchronized void destroy() {
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
    }

    public void setOnRecordDataCallback(OnRecordDataCallback onRecordDataCallback) {
        this.onRecordDataCallback = onRecordDataCallback;
    }

    public interface OnRecordDataCallback {
        void onRecordData(ByteBuffer buffer, int during);
    }
}
