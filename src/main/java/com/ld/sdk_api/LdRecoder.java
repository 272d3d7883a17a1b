/*
 * Captures microphone audio on its own thread and pushes each chunk read to the native client for
 * a given ip and port. StartRecoder stops any earlier capture, stores the target and format,
 * raises the recording flag and starts the thread. run opens an AudioRecord, reads chunks until
 * the flag drops, then releases the recorder and clears mAudioRecord. StopRecoder lowers the flag,
 * waits for that field to become null and then tells the native side to stop.
 */
package com.ld.sdk_api;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.ld.sdk_api.utils.Logging;

public class LdRecoder extends Thread {
    private static final String TAG = "sdk-LdRecoder";

    private String mIp = null;
    private int mPort = 0;
    /**
     * A devType of 0 forces mono at 48000 Hz in run.
     */
    private int mDevType = -1;

    /**
     * Written under the lock but read without it in run(); volatile so the loop sees a stop.
     */
    private volatile boolean mRecording = false;
    /**
     * Defaults used by the three-argument StartRecoder.
     */
    private int mSampleRate = 44100;
    private int mChannel = 2;
    /**
     * Passed to the native side unchanged; capture itself is always 16-bit PCM.
     */
    private int mBitsPerSample = 2;

    /**
     * Non-null only while run owns a recorder; StopRecoder polls this field to learn that run has
     * finished.
     */
    private volatile AudioRecord mAudioRecord = null;

    public void set_status( boolean status)
    {
        synchronized (this) {
            Logging.i(TAG, "set recoder status : " + status);
            mRecording = status;
        }
    }

    @Override
    public void run() {
        int channel_config = AudioFormat.CHANNEL_IN_STEREO;
        int audio_format = AudioFormat.ENCODING_PCM_16BIT;
        if(mChannel == 1){
            channel_config = AudioFormat.CHANNEL_IN_MONO;
        }

        //DevType为0时固定单声道48000Hz
        if (mDevType == 0){
            channel_config = AudioFormat.CHANNEL_IN_MONO;
            mSampleRate = 48000;
        }

        // The same value serves as the read size and the AudioRecord buffer size. Example: 44100
        // Hz gives 1764 bytes, and 48000 Hz gives 1920.
        int bytes_per_frame = mSampleRate * 2 * 2 / 100;    //按双声道16位计算的10ms数据量

        Logging.i(TAG, "Thread Start Recording : " + mSampleRate + ", " + channel_config + ", " + audio_format + ", " + bytes_per_frame);
        mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, mSampleRate, channel_config, audio_format, bytes_per_frame);
        if (mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
            byte[] buffer = new byte[bytes_per_frame];
            mAudioRecord.startRecording();
            while (true){
                if(!mRecording)
                {
                    break;
                }
                // A negative result is an error code, so that chunk is skipped and the flag is
                // checked again.
                int read_size = mAudioRecord.read(buffer, 0, buffer.length);
                if (read_size < 0)
                    continue;
                // The chunk is copied because buffer is overwritten by the next read.
                byte[] data = new byte[read_size];
                System.arraycopy(buffer, 0, data, 0, read_size);
                LdCloudSdkApi.instance().native_send_recorddata(mIp, mPort, data, data.length, mSampleRate, mChannel, mBitsPerSample, mDevType);
            }
            mAudioRecord.stop();
            mAudioRecord.release();
            Logging.i(TAG, "Thread Stop Recording");
        } else {
            // After a failed init the recorder is only released; clearing the field below still
            // ends StopRecoder's wait.
            mAudioRecord.release();
        }
        mAudioRecord = null;
    }

    int  StartRecoder(String ip, int port, int devType){
        // Also calls native_stop_record for the previous target, even when no capture is running.
        StopRecoder();
        mIp = ip;
        mPort = port;
        mDevType = devType;
        Logging.i(TAG, "Start Recording" + " : " + mIp + ":" + mPort + " " + mDevType);
        // The flag is raised before start so run's first check does not exit at once.
        set_status(true);
        start();
        return 0;
    }

    int  StartRecoder(String ip, int port, int sampleRate, int channel, int bitsPerSample, int devType){
        StopRecoder();
        mIp = ip;
        mPort = port;
        mSampleRate = sampleRate;
        mChannel = channel;
        mBitsPerSample = bitsPerSample;
        mDevType = devType;
        Logging.i(TAG, "Start Recording, ip:" + mIp + ":" + mPort + ", SampleRate:" + sampleRate + ", Channel:" + channel + ", BitsPerSample:" + bitsPerSample + ", DevType:" + mDevType);
        set_status(true);
        start();
        return 0;
    }

    void StopRecoder(){
        Logging.i(TAG, "Stop Recording in: " + mIp + ":" + mPort + " " + mDevType);
        set_status(false);
        // Polls in 10 ms steps until run clears mAudioRecord.
        while (mAudioRecord != null){
            Logging.i(TAG, "waiting record thread exit");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        LdCloudSdkApi.instance().native_stop_record(mIp, mPort);
        Logging.i(TAG, "Stop Record end!");
    }
}
