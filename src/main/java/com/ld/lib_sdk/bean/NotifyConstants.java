/*
 * Holds two sets of integer message codes: PM_ codes for switch messages and AVN_ codes for
 * messages sent back to the client. The two sets reuse the same numbers, since 0x1 to 0x5 appear
 * in both. A code therefore only has meaning together with the set it was read from.
 */
package com.ld.lib_sdk.bean;

/**
 * Every field is static and not final, so a reader sees whatever value was last assigned.
 * AVN_PING_VALUE has no initializer, so it starts at the int default of 0. PM_ codes run without
 * gaps from 0x1 to 0x13. AVN_ codes jump from 0x5 to 0x28, from 0x28 to 0x66, and from 0x6e to
 * 0x70.
 */
public class NotifyConstants {
    //开关消息
    //重启
    public static int PM_RESTART = 0x1;
    //启动后置摄像头（指用户用的摄像头）
    public static int PM_START_CAMERA_BACK = 0x2;
    //启动前置摄像头（指用户用的摄像头）
    public static int PM_START_CAMERA_FRONT = 0x3;
    //关闭后置
    public static int PM_CLOSE_CAMERA_BACK = 0x4;
    //关闭前置
    public static int PM_CLOSE_CAMERA_FRONT = 0x5;
    //重启账户服务
    public static int PM_RESTART_SELF = 0x6;
    //网络卡
    public static int PM_NETWORK_LAG = 0x7;
    //开启IME
    public static int PM_START_INPUT_VIEW = 0x8;
    //关闭IME
    public static int PM_FINISH_INPUT_VIEW = 0x9;
    //磁盘空间不足
    public static int PM_NOT_ENOUGH_DISK_SPACE = 0xa;
    //云机启动中
    public static int PM_SYSTEM_INITIALIZING = 0xb;
    //启动录屏
    public static int PM_START_RECORD = 0xc;
    //停止录屏
    public static int PM_STOP_RECORD = 0xd;
    //用户要求上传近期拍照的照片
    public static int PM_NEED_IDENTIFY = 0xe;
    //获取传感器数据
    public static int PM_START_SENSORS = 0xf;
    //停止传感器
    public static int PM_STOP_SENSORS = 0x10;
    //登陆接入失败
    public static int PM_LOGIN_ACCESS_FAILED = 0x11;
    //用户被踢下线
    public static int PM_LOGIN_KICKED = 0x12;
    //网络极差，建议降低画质
    public static int PM_NETWORK_SUGGEST_REDUCE_QUALITY = 0x13;

    //发回客户端的消息
    //第一帧数据
    public static int AVN_FIRST_VIDEO_FRAME = 0x1;
    //与服务器断开连接
    public static int AVN_NETWORK_DISCONNECT = 0x2;
    //帧更新
    public static int AVN_FRAME_ROTATION = 0x3;
    //消息通知
    public static int AVN_PUSH_MSG = 0x4;
    //无操作超时
    public static int AVN_TIMEOUT_NOPERATED = 0x5;
    //Ping 包反馈
    public static int AVN_PING_VALUE;
    //消息通知new
    public static int AVN_PUSH_MSGEX = 0x28;
    //输入文本
    public static int AVN_INPUT_TEXT = 0x66;
    //输入键盘
    public static int AVN_INPUT_KEYEVENT = 0x67;
    //输入触屏
    public static int AVN_INPUT_TOUCH_UPDOWN = 0x68;
    //滑动触屏
    public static int AVN_INPUT_TOUCH_MOVE = 0x69;
    //返回预览图像
    public static int AVN_PREVIEW_DATA = 0x6a;
    //客户端网络压力反馈
    public static int AVN_PACKET_LOSS_RATE = 0x6b;
    //服务端网络压力反馈
    public static int AVN_PEER_PACKET_LOSS_RATE = 0x6c;
    //推流超时
    public static int AVN_VIDEO_STREAM_TIMEOUT = 0x6d;
    //网络类型切换
    public static int AVN_NETWORK_CONNECT = 0x6e;
    //剪贴板数据
    public static int AVN_PUSH_CLIP_DATA = 0x70;
}
