/*
 * Camera and audio parameters from a push message: frame width and height, channel count, bits per
 * sample, sample rate and facing.
 */
package com.ld.projectcore.bean;

public class PushMsgCameraInfoBean {

    public int start;
    public int devtype;
    public String typestr;
    public int width;
    public int height;
    public int channels;//1 单声道，2 双声道
    public int bits_per_sample;//采样位数
    public int sample_rate;//采样率
    public int facing;
}
