/*
 * Wraps an AudioMRecord behind a configure, prepare, start, stop and release sequence, and
 * forwards each captured frame's bytes to a RecordDataCallBack. configure only stores the
 * parameters; they reach a recorder only when prepare builds a new one, so configure must come
 * first. The callback passes on only the byte array and drops size, rate and format.
 */
package com.zalrezo.ddysdk.device.record;

public class AudioRecordModel implements AudioDataCallback {
    private AudioRecorder recorder; // 录音对象
    private RecordDataCallBack dataCallBack; // 数据回调
    private int sampleRate;
    private int bitsPerSample;
    private int channels;
    private int frameSize; // 一帧数据大小


    public AudioRecordModel() {
    }

    public void configure(int sampleRate, int bitsPerSample, int channels, int frameSize) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.bitsPerSample = bitsPerSample;
        this.frameSize = frameSize;
    }

    /**
     * Each call releases the previous recorder, if any, and creates a new one.
     */
    public void prepare() {
        release();
        recorder = new AudioMRecord();
        recorder.setCallback(this);
        recorder.configure(sampleRate, bitsPerSample, channels, frameSize);
    }

    /**
     * start and stop do nothing before prepare, and start2's result is ignored.
     */
    public void start() {
        if (recorder != null) {
            recorder.start2();
        }
    }

    public void stop() {
        if (recorder != null) {
            recorder.stop();
        }
    }

    @Override
    public void onAudioData(byte[] data, int size, int sampleRate, int bitsPerSample, int channels) {
        if (dataCallBack != null) {
            dataCallBack.onRecordData(data);
        }
    }

    /**
     * The reference is kept after release, so a later start without prepare does nothing, because
     * the inner recorder no longer holds an AudioRecord.
     */
    public void release() {
        if (recorder != null) {
            recorder.release();
        }
    }

    // 将数据吐出去
    public void setRecordDataCallBack(RecordDataCallBack callBack) {
        this.dataCallBack = callBack;
    }

    public interface RecordDataCallBack {
        void onRecordData(final byte[] data);
    }
}
