/*
 * Bridges an Android app to a native library that is loaded when the class is first initialized. A
 * process-wide instance is set up by Init. Init stores the application context, the clipboard
 * service and the real screen size, then starts the native side. Most other methods either flatten
 * Java arguments into primitive arrays or pass them straight to native calls. Clipboard text
 * travels both ways: SendClipData forwards the first clipboard item, and ClipCb writes text coming
 * from native code back to the clipboard. One camera pusher and one audio pusher are held at a
 * time, hardware-decoder probes set flags that are read later, and registered BSCallBack listeners
 * receive native file-transfer and preview results.
 */
package com.ld.sdk_api;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.WindowManager;

import com.ld.sdk_api.record.LdCamera;
import com.ld.sdk_api.utils.Loggable;
import com.ld.sdk_api.utils.Logging;
import com.ld.sdk_api.video.VideoDetectionUtil;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

/*
底层api提供
 */

public class LdCloudSdkApi implements Loggable {
    static {
        // Runs once, when the class is initialized, so the native methods below are bound before
        // any of them is called; if the library is missing, class initialization fails.
        System.loadLibrary("core-client");
    }

    private final String TAG = "sdk-LdCloudSdkApi";
    //按键值
    public static short KEY_VOLUMEDOWN = 114;           ///< 音量减
    /**
     * These codes fit the short parameter of native_send_function_key; the fields are not final,
     * so any caller can reassign them for the whole process.
     */
    public static short KEY_VOLUMEUP = 115;             ///< 音量加
    public static short KEY_BACK = 158;                 ///< 返回键
    public static short KEY_HOMEPAGE = 172;             ///< 首页(桌面)键
    public static short KEY_APPSELECT = 580;            ///< 应用选择键

    //传递数据:保留关键字，不能定义和扩展其他
    public static String PREVIEW_KEYNAME = "Preview";
    public static String TRANSFER_FILE_KEYNAME = "TransferFile";
    /**
     * Alias copied from TRANSFER_FILE_KEYNAME once, at class initialization; reassigning either
     * field later does not change the other.
     */
    public static String TransferFileKeyName = TRANSFER_FILE_KEYNAME;
    public static String ADB_CMD_KEYNAME = "AdbCmd";
    public static String RESOURCE_KEYNAME = "ResourceDetal";
    public static String NETWORK_KEYNAME = "NetWorkDetal";
    public static String DEVICE_STATUS_KEYNAME = "DeviceStatus";
    public static String AUTHORIZE_CANCEL = "AuthorizeCancel";
    //每轮云机开启时配置Tombstones文件监控 & 是否本轮允许上传Tombstones文件到Obs
    public static String TOMBSTONES_OBSERVATION = "ConfigTombstonesObservation";
    //枚举定义成员:安卓文件传输/安装
    public enum TransferFileExecType {none, install}

    /**
     * Created lazily by instance(); objects built with the public constructor keep their own
     * separate fields.
     */
    private static LdCloudSdkApi sInstance = null;
    /**
     * Set only by Init and null before it; getApplicationContext, and LdCloudSurfaceView.init
     * through it, read this value.
     */
    private Context mApplicationContext = null;
    /**
     * Also null until Init, so SendClipData needs Init to have run first, while ClipCb simply
     * skips writing while it is null.
     */
    private ClipboardManager mClipboardManager = null;
    /**
     * Measured once in Init from the display size at that moment and never updated afterwards;
     * both dimensions read 0 before Init.
     */
    private int mScreenWidth = 0;
    private int mScreenHeight = 0;
    private boolean mIsSupportAVCHardDec = false;
    private boolean mIsSupportHEVCHardDec = false;
    /**
     * Created only when setDisableHEVC runs its probe; getVideoAvgCostTime returns 0 while it is
     * null.
     */
    private VideoDetectionUtil mVideoDetectionUtil = null;
    /**
     * At most one camera pusher and one audio recorder exist at a time; every start path that
     * creates one calls the matching Stop method first.
     */
    private LdCamera mLdCamera_ = null;
    private LdRecoder mLdRecoder_ = null;

    /**
     * 单例
     *
     * @return 返回对象
     */
    public static LdCloudSdkApi instance() {
        // The first call creates the shared instance and later calls return the same object; Init
        // must be called on this instance for LdCloudSurfaceView to find a context.
        if (sInstance == null) {
            sInstance = new LdCloudSdkApi();
        }
        return sInstance;
    }

    public LdCloudSdkApi() {
    }

    /**
     * 初始化
     *
     * @param SystemUserName 当前系统用户名
     */
    public void Init(String SystemUserName, Context context) {
        // The context is stored first because the clipboard and screen lookups below depend on it.
        mApplicationContext = context;
        // ClipCb writes through mClipboardManager and does nothing while that field is null, so
        // clipboard text delivered before the next line finishes is dropped.
        JniCallBack.setClipCallback(new ClipCb());
        mClipboardManager = (ClipboardManager) mApplicationContext.getSystemService(Context.CLIPBOARD_SERVICE);
        Point screenPoint = getScreenPoint(context);
        mScreenWidth = screenPoint.x;
        mScreenHeight = screenPoint.y;
        // The native side is started only after the screen size has been captured; it receives
        // just the user name.
        native_init(SystemUserName);
        // Makes this object the Logging sink at TRACE severity, so later log lines pass through
        // onLogMessage to the native writer.
        Logging.injectLoggable(this, Logging.SeverityLevel.TRACE);
    }

    /**
     * 反初始化
     */
    public void UnInit() {
        // Only the native side is torn down; the context, clipboard callback, listeners, camera
        // and recorder held in Java are left as they are.
        native_uninit();
    }

    /**
     * 发送剪贴板内容
     *
     * @param mLdCloudRenderManager 上下文内容
     */
    public void SendClipData(LdCloudRenderManager mLdCloudRenderManager) {
        ClipData ClipData = mClipboardManager.getPrimaryClip();
        // Only the first clip item's text is sent; an empty clipboard or an item with no text
        // sends nothing, while an empty string is still sent.
        if (mClipboardManager.hasPrimaryClip() && ClipData != null && ClipData.getItemCount() > 0) {
            ClipData.Item item = ClipData.getItemAt(0);
            if (item != null) {
                CharSequence ClipContent = item.getText();
                if (ClipContent != null) {
                    native_send_clip_data(ClipContent.toString(), mLdCloudRenderManager);
                }
            }
        }
    }

    /// 按键事件或鼠标事件

    public static class DownUpEventData {
        /**
         * UpDown takes one of these values and is passed through unchanged; NONE marks neither
         * state.
         */
        public static final int NONE = -1, UP = 0, DOWN = 1;
        public int Code;
        public int UpDown;
    }

    /**
     * 按键事件
     *
     * @param DownUpEvent           长按或者短按的按键
     * @param mLdCloudRenderManager 上下文内容
     */
    public void SendDownUpEventData(DownUpEventData DownUpEvent, LdCloudRenderManager mLdCloudRenderManager) {
        // Both fields go to native code as they are; a null DownUpEvent throws
        // NullPointerException here.
        native_send_down_up_event(DownUpEvent.Code, DownUpEvent.UpDown, mLdCloudRenderManager);
    }

    /**
     * Describes one touch point: Index tells the contacts apart and the two floats give its
     * position.
     */
    public static class MoveEventData {
        public int Index;
        public float Xratio, Yratio;
    }

    /**
     * 触摸屏事件
     *
     * @param MoveEventDatas         发送多点触控时的包含点信息的自定义类数组
     * @param count                 发送触点数量
     * @param mLdCloudRenderManager 上下文内容
     */
    public void SendMoveEventData(MoveEventData[] MoveEventDatas, int count, LdCloudRenderManager mLdCloudRenderManager) {
        // The native call takes parallel primitive arrays, so the points are split by field. For
        // example, points (0, 0.25, 0.5) and (1, 0.75, 0.1) become Index [0,1], X [0.25,0.75] and
        // Y [0.5,0.1]. count must not exceed the array length, a count of 0 sends empty arrays,
        // and a negative count throws NegativeArraySizeException.
        int[] IndexArray = new int[count];
        float[] XratioArray = new float[count];
        float[] YratioArray = new float[count];
        for (int i = 0; i < count; i++) {
            IndexArray[i] = MoveEventDatas[i].Index;
            XratioArray[i] = MoveEventDatas[i].Xratio;
            YratioArray[i] = MoveEventDatas[i].Yratio;
        }
        native_send_move_event(IndexArray, XratioArray, YratioArray, count, mLdCloudRenderManager);
    }

    //请求发送摄像头数据
    public boolean StartPushCamera(String Uid, String Token, String Ip, int Port, boolean Ver, int Width, int Height, int Bitrate) {
        // Any running capture is stopped before the new one is created; the boolean result comes
        // straight from startCapture.
        StopPushCamera();
        mLdCamera_ = new LdCamera();
        return mLdCamera_.startCapture(Ip, Port, Ver, Width, Height, Bitrate);
    }

    //请求发送摄像头数据(toB)
    public boolean StartPushCamera(String Uid, String Token, boolean Ver, int Width, int Height, int Bitrate) {
        // The address is resolved by native code from Uid and Token; the Token argument goes in
        // the DeviceId position.
        String Ip = native_get_ip_tob(Uid, Token);
        int Port = native_get_port_tob(Uid, Token);
        // The pushed stream goes to the port after the resolved one, so a resolved port of 8000
        // sends camera data to 8001. An IP of one character or less, or a port of 0 or less,
        // returns false without touching the current camera.
        if (Ip.length() > 1 && Port > 0) {
            // Empty strings are passed because the address has already been resolved.
            return StartPushCamera("", "", Ip, Port + 1, Ver, Width, Height, Bitrate);
        }
        return false;
    }

    public void StopPushCamera() {
        if (mLdCamera_ != null) {
            mLdCamera_.stopCapture();
            mLdCamera_ = null;
        }
    }

    //请求发送声音数据(采样率默认是44100 双通道 采样比特位16位)
    public void StartPushRecoder(String Uid, String Token, String Ip, int Port, int Bitrate) {
        // Uses fixed audio settings of 44100 Hz, 2 channels and 16 bits per sample.
        StopPushRecoder();
        mLdRecoder_ = new LdRecoder();
        mLdRecoder_.StartRecoder(Ip, Port, 44100, 2, 16, Bitrate);
    }

    //请求发送声音数据(采样率等可自定义)
    public void StartPushRecoder(String Uid, String Token, String Ip, int Port, int SampleRate, int Channel, int BitsPerSample, int Bitrate) {
        StopPushRecoder();
        mLdRecoder_ = new LdRecoder();
        mLdRecoder_.StartRecoder(Ip, Port, SampleRate, Channel, BitsPerSample, Bitrate);
    }

    //请求发送声音数据(采样率默认是44100 双通道 采样比特位16位)
    public int StartPushRecoder(String Uid, String Token, int Bitrate) {
        // Returns 0 once the recorder is started and -1 when the resolved address fails the checks
        // below. Unlike the camera path, the old recorder is stopped only after the address
        // passes, so a failed call leaves it running.
        String Ip = native_get_ip_tob(Uid, Token);
        int Port = native_get_port_tob(Uid, Token);
        if (Ip.length() > 1 && Port > 0) {
            StopPushRecoder();
            mLdRecoder_ = new LdRecoder();
            // Audio also targets the resolved port plus one, so a resolved port of 9000 sends
            // audio to 9001.
            mLdRecoder_.StartRecoder(Ip, Port + 1, 44100, 2, 16, Bitrate);

            return 0;
        }
        return -1;
    }

    //请求发送声音数据(采样率等可自定义)
    public int StartPushRecoder(String Uid, String Token, int SampleRate, int Channel, int BitsPerSample, int Bitrate) {
        // Same address checks, port offset and 0/-1 results as the fixed-format overload, with the
        // caller's sample rate, channels and bit depth.
        String Ip = native_get_ip_tob(Uid, Token);
        int Port = native_get_port_tob(Uid, Token);
        if (Ip.length() > 1 && Port > 0) {
            StopPushRecoder();
            mLdRecoder_ = new LdRecoder();
            mLdRecoder_.StartRecoder(Ip, Port + 1, SampleRate, Channel, BitsPerSample, Bitrate);
            return 0;
        }
        return -1;
    }

    public void StopPushRecoder() {
        if (mLdRecoder_ != null) {
            mLdRecoder_.StopRecoder();
            mLdRecoder_ = null;
        }
    }


    /**
     * H264解码支持检查
     *
     * @param disable 是否禁用AVC硬解
     */
    public void setDisableAVC(boolean disable) {
        // The requested flag goes to native code first. When enabling, an empty decoder name for
        // "video/avc" switches native AVC decoding back off, and the support flag then keeps its
        // previous value.
        Logging.i(TAG, "setDisableAVC: " + disable);
        JniCallBack.setDisableAVC(disable);
        if (!disable) {
            // 检测硬解是否支持
            String hardwareDecoderName = JniCallBack.jniCallGetHardwareDecoderName("video/avc");
            if (!hardwareDecoderName.isEmpty()) {
                mIsSupportAVCHardDec = true;
            } else {
                Logging.i(TAG, "avc decoder name is empty, set disable!");
                JniCallBack.setDisableAVC(true);
            }
        }
        Logging.i(TAG, "setDisableAVC is supportAVCHardDec: " + mIsSupportAVCHardDec);
    }

    /**
     * H265解码支持检查
     *
     * @param disable 是否禁用HEVC硬解
     */
    public void setDisableHEVC(boolean disable) {
        // Enabling HEVC needs both a named decoder and a successful decode probe; either failure
        // switches native HEVC decoding back off.
        Logging.i(TAG, "setDisableHEVC: " + disable);
        JniCallBack.setDisableHEVC(disable);
        if (!disable) {
            // 检测硬解是否支持
            String hardwareDecoderName = JniCallBack.jniCallGetHardwareDecoderName("video/hevc");
            if (!hardwareDecoderName.isEmpty()) {
                mVideoDetectionUtil = new VideoDetectionUtil(mApplicationContext);
                if (mVideoDetectionUtil != null) {
                    // 启动线程开始检测
                    mVideoDetectionUtil.start();
                    // 记录开始时间
                    long startTimeStamp = System.currentTimeMillis();
                    try {
                        CountDownLatch countDownLatch = mVideoDetectionUtil.getCountDownLatch();
                        // 等待检测完成
                        countDownLatch.await();
                    } catch (InterruptedException e) {
                        // On interrupt, the wait ends early and the result below is still read.
                        e.printStackTrace();
                    }
                    long endTimeStamp = System.currentTimeMillis();
                    Logging.i(TAG, "hevc hard decode first frame cost time: " + (endTimeStamp - startTimeStamp));
                    // 获取结果
                    mIsSupportHEVCHardDec = mVideoDetectionUtil.getDecFrameResult();
                    if (!mIsSupportHEVCHardDec) {
                        Logging.i(TAG, "hevc decoder detection failed, set disable!");
                        JniCallBack.setDisableHEVC(true);
                    }
                }
            } else {
                Logging.i(TAG, "hevc decoder name is empty, set disable!");
                JniCallBack.setDisableHEVC(true);
            }
        }
        Logging.i(TAG, "setDisableHEVC is supportHEVCHardDec: " + mIsSupportHEVCHardDec);
    }

    /**
     * @return 当前平台是否支持AVC硬解
     */
    public boolean isSupportAVCHardDec() {
        return mIsSupportAVCHardDec;
    }

    /**
     * @return 当前平台是否支持HEVC硬解
     */
    public boolean isSupportHEVCHardDec() {
        return mIsSupportHEVCHardDec;
    }

    /**
     * HEVC解码平均耗时
     *
     * @return 平均耗时
     */
    public int getVideoAvgCostTime() {
        if (mVideoDetectionUtil != null) {
            return mVideoDetectionUtil.getVideoAvgCostTime();
        }
        return 0;
    }

    //传感器类型
    public enum SensorType {GRAVITY, GYRO}

    public void SendSensorDataTob(String Uid, String Token, SensorType Type, float x, float y, float z, float rate, boolean IsOversea) {
        // The enum's ordinal is sent, so GRAVITY goes as 0 and GYRO as 1; reordering SensorType
        // changes what native code receives.
        native_send_sensordata_tob(Uid, Token, Type.ordinal(), x, y, z, rate, IsOversea);
    }

    //"CodePath":游戏的apk路径： 游戏就发包名、安装包就发绝对路径
    public void UpdateGameConfigTob(String Uid, String Token, int GameId, String CodePath, int GameViewmode, boolean IsOversea) {
        native_update_game_config_tob(Uid, Token, GameId, CodePath, GameViewmode, IsOversea);
    }

    //GameViewmode参数可修改云机样式;  CodePath:游戏的apk路径，安装包就发绝对路径
    public void RestartGameTob(String Uid, String CodePath, String DeviceId, int GameViewmode, boolean IsOversea) {
        native_restart_game_tob(Uid, CodePath, DeviceId, GameViewmode, IsOversea);
    }

    //选择SDK下载的ProtoBuf版本
    public native void native_enable_new_platform();

    //向C++发送函数键 HOME,BACK...
    public native void native_send_function_key(short code, Object mLdCloudRenderManager);

    //向C++发送多语言文字
    public native void native_send_text(String languageStr, Object mLdCloudRenderManager);

    public native void native_clear_text(Object mLdCloudRenderManager);


    //向C++发送按键消息
    public native void native_send_keyevent(int key, Object mLdCloudRenderManager);

    //调用本地方法开启拉流
    public native void native_start_client(String uid, String code, String inAddrStr, int port, Object mLdCloudRenderManager, int Vwidth, int Vheight, int Video_bitrate, int Audio_bitrate, boolean isSupType265, String language);

    public native void native_start_client_ex(String uid, String code, String inAddrStr, int port, Object mLdCloudRenderManager, int Vwidth, int Vheight,int VideoQuality, int Audio_bitrate, boolean isSupType265, String language, String DeviceId);

    //调用本地方法开启拉流(toB)
    public native void native_start_client_tob(String Uid, String DeviceId, Object mLdCloudRenderManager, int Vwidth, int Vheight, int Video_bitrate, int Audio_bitrate, boolean isSupType265, String language, String AuthKey, boolean IsOversea, int RetryCount, String Ucid, int android_version);

    

    //关闭本地方法拉流
    public native void native_close_client(Object mLdCloudRenderManager);

    //设置播放时延
    public native void native_set_player_delay(Object mLdCloudRenderManager, int Delay);

    //设置手机主动静音：true手机静音，false手机恢复原本的音量
    public native void native_set_slience(Object mLdCloudRenderManager, boolean IsSlience);

    //模拟设备产生摇晃效果
    public native void native_simulate_shake(Object mLdCloudRenderManager);

    //端游网关状态检查,返回Ping性能(单位:毫秒ms)
    public native int native_get_server_ping(String ip, int port);

    //向云机请求指定路径的文件列表
    public native void native_req_preview_tob(String Uid, String[] preview, int MsgTotal, int MsgCurrent, int Port, Object mLdCloudRenderManager);

    //向云机请求指定路径的文件列表
    public native void native_req_previewex(String Uid, String DeviceId, String[] preview, int[]AuthParams, int MsgTotal, int MsgCurrent, int Port, Object mLdCloudRenderManager);

    //发送摄像头数据
    public native void native_send_cameradata(String CameraCmd, int Vwidth, int Vheight, int type, int Fps, byte[] data, int datalen);

    //发送录音数据
    public native void native_send_recorddata(String RecorderCmd, int type, byte[] data, int datalen, int SampleRate, int BitsPerSample, int Channel, int AudioFrameCount);

    //向C++发送剪切板数据
    public native void native_send_clip_data(String content, Object mLdCloudRenderManager);


    //发送adb批量字符串的命令执行:可变参数支持数组(提供首地址+参数个数+每个参数长度索引数组)+反向回调函数
    public native void native_send_adbcmd(String Uid, String PackageNames, String AdbCmdArray[], int AdbCmdLengths[], int TimeOut, String pkg, Object mLdCloudRenderManager);

    //send_adbcmd:不使用WC版本
    public native void native_send_adbcmd_tob(String Uid, String AdbCmdArray[], int TimeOut, String pkg, Object mLdCloudRenderManager);

    //发送资源文件传输请求
    public native void native_send_transfer_file(String Uid, String PackageNames, String Exec_Payload[], int Exec_LengthArray[], int Payload_Flags, String PackageName, int Cmd, Object mLdCloudRenderManager);

    //send_transfer_file:不使用WC版本
    public native void native_send_transfer_file_tob(String Uid, String Exec_Payload[], int Payload_Flags, String PackageName, int Cmd, Object mLdCloudRenderManager);

    //获取资源详情
    public native void native_get_resource_detal(String Uid, int Port, Object mLdCloudRenderManager);

    //获取资源详情:不使用WC版本
    public native void native_get_resource_detal_tob(String DeviceId, String PackageName, Object mLdCloudRenderManager);

    //获取网络详情
    public native void native_get_network_detal(String Uid, int Port, Object mLdCloudRenderManager);

    //获取网络详情:不使用WC版本
    public native void native_get_network_detal_tob(String DeviceId, String PackageName, Object mLdCloudRenderManager);

    ////根据kv信息调用C++停止录像接口
    public native void native_stop_record(String Uid, int Port);

    ////根据kv信息调用C++停止摄像头接口
    public native void native_stop_camera(String Uid, int Port);

    //设备状态变更审批超时释放资源
    public native void native_send_authorize_cancel_msg(RequestInfo Rinfo, Object mLdCloudRenderManager);

    //TombStones配置以及文件上传
    public native void native_config_tombstones_observation(RequestInfo Rinfo, int Port, Object mLdCloudRenderManager);

    //获取设备回传的设备状态
    public native void native_get_device_status(String Uid, int Port, Object mLdCloudRenderManager);

    //获取设备状态:不使用WC版本
    public native void native_get_device_status_tob(String DeviceId, String PackageName, Object mLdCloudRenderManager);

    public native void native_set_tob_oversea(boolean is_tob_oversea);

    ////发送码率切换通知
    public native void native_switch_video_quality(int Fps, Object mLdCloudRenderManager);

    ////保存游戏存档
    public native void native_client_game_save(GameInfo GameInfo, Object mLdCloudRenderManager);
    ////加载游戏存档
    public native void native_client_game_load_save(GameInfo GameInfo, Object mLdCloudRenderManager); 
    /**
     * Together with the next method, supplies the address used by the toB camera and audio
     * overloads, which add 1 to the port.
     */
    public native String native_get_ip_tob(String Uid, String DeviceId);
    public native int native_get_port_tob(String Uid, String DeviceId);

    public native void native_start_client_game(ConnectInfo ConnectInfo, GameInfo GameInfo, Object mLdCloudRenderManager);
    public native void native_enable_global_tcp_proxy(boolean is_enable);

    private native void native_init(String SystemUserName);

    private native void native_uninit();

    private native void native_restart_game_tob(String Uid, String CodePath, String DeviceId, int GameViewmode, boolean IsOversea);

    private native void native_update_game_config_tob(String Uid, String Token, int GameId, String CodePath, int GameViewmode, boolean IsOversea);

    private native void native_send_sensordata_tob(String Uid, String Token, int SensorType, float x, float y, float z, float rate, boolean IsOversea);

    private native void native_send_down_up_event(int KeyCode, int UpDown, Object mLdCloudRenderManager);

    private native void native_send_move_event(int Index[], float Xratio[], float Yratio[], int count, Object mLdCloudRenderManager);


    /**
     * Non-static, so it writes to this outer object's clipboard manager. Set as the JniCallBack
     * clip callback in Init; each call replaces the primary clip with plain text labelled "Label".
     */
    public class ClipCb implements JniCallBack.ClipCallback {

        @Override
        public void clipData(String ClipContent) {

            if (mClipboardManager != null) {
                ClipData ClipData = android.content.ClipData.newPlainText("Label", ClipContent);
                mClipboardManager.setPrimaryClip(ClipData);

            }
        }
    }

    /**
     * Returns 0 before Init; both getters report the size captured in Init, not the current one.
     */
    public int getScreenWidth() {
        return mScreenWidth;
    }

    public int getScreenHeight() {
        return mScreenHeight;
    }

    //  是否启用全局TCP代理
    public void enableGlobalTCPProxy(boolean IsTob) {
        // The argument named IsTob is passed straight through as the on/off switch for the proxy.
        native_enable_global_tcp_proxy(IsTob);
    }


    public Context getApplicationContext() {
        return mApplicationContext;
    }

    @Override
    public void onLogMessage(Logging.SeverityLevel severity, String tag, String message) {
        // Severity is sent as the enum's ordinal, so reordering SeverityLevel changes the levels
        // native code sees.
        _nativeWriteLog(severity.ordinal(), tag, message);
    }

    private static Point getScreenPoint(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        // From API 17 the real size is used, which covers the whole display including system bars;
        // older versions fall back to getSize, which leaves out system decoration areas.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wm.getDefaultDisplay().getRealSize(point);
        } else {
            wm.getDefaultDisplay().getSize(point);
        }
        return point;
    }

    private native
    void _nativeWriteLog(int severity, String tag, String message);

    public interface BSCallBack {
        void OnTransferFileResult(String target_ip, int result_code, String file_url, int err, String err_msg);

        void OnPreViewResult(String target_ip, int instance_index, byte[] data);
    }

    /**
     * Copy-on-write lets the native result callbacks loop over listeners while others are added or
     * removed, since each loop runs over a snapshot.
     */
    private final List<BSCallBack> mBSCallBacks = new CopyOnWriteArrayList<>();

    public void AddBSCallBack(BSCallBack callBack) {
        // A listener already present, by equals, is not added twice, so each result reaches it
        // once.
        if (!mBSCallBacks.contains(callBack)) {
            mBSCallBacks.add(callBack);
        }
    }

    public void RemoveBSCallBack(BSCallBack callBack) {
        mBSCallBacks.remove(callBack);
    }

    // Called by the native library with the answer to a file transfer.
    private void onTransferFileResult(String target_ip, int result_code, String file_url, int err, String err_msg) {
        // Listeners are called in registration order on the native caller's thread; an exception
        // from one listener stops delivery to the rest.
        for (BSCallBack callBack : mBSCallBacks) {
            callBack.OnTransferFileResult(target_ip, result_code, file_url, err, err_msg);
        }
    }

    // Called by the native library with a preview picture.
    private void onPreViewResult(String target_ip, int instance_index, byte[] data) {
        for (BSCallBack callBack : mBSCallBacks) {
            callBack.OnPreViewResult(target_ip, instance_index, data);
        }
    }

    /**
     * 连接类型
     */
    public static class ConnectInfo extends RequestInfo {
        /**
         * The numeric values do not follow resolution order: 480p is 4 and 240p is 5. The default
         * VideoQuality of 1 means 540p.
         */
        public static final int vq_360p = 0;//视频清晰度
        public static final int vq_540p = 1;//视频清晰度
        public static final int vq_720p = 2;//视频清晰度
        public static final int vq_1080p = 3;//视频清晰度(云机功能)
        public static final int vq_480p = 4;//视频清晰度(云机功能)
        public static final int vq_240p = 5;//视频清晰度(云机功能)

        //视频清晰度，取值见vq_*
        public int VideoQuality = 1;
        //0:Android, 3:Simulator
        public int DeviceType = 0;
        //zh_cn,en_us, zh_hant_hk,Unknow = 0
        public static final int Audio_Silence = 1;//是否静音
        public static final int Locale_Unknow = 0;
        public static final int Locale_zh_cn = 1;
        public static final int Locale_en_us = 2;
        public static final int Locale_zh_hant_hk = 3;
        public int Locale = 0;
        public int Silence = 0;
        public int Viewmode = 0;
        /**
         * Bit value for Viewmode.
         */
        public static final int View_Mode = 0x1;


        //0:Android, 3:Simulator, 6:AndroidEx
        public static final int Android = 0;
        /**
         * Candidate values for DeviceType, which defaults to 0 (Android).
         */
        public static final int Simulator = 3;
        public static final int AndroidEx = 6;

        // 系统语言
        public String SysLocal = "";
        /**
         * 大于0时，云机在未操作超过该时间后回收
         */
        public int TimeoutNoperated = 0;
        // 是否支持海外
        public boolean IsBGP = false;

        public boolean Force_Software = false;
        /// 是否支持编码H265
        public boolean IsSupportH265 = false;

        public boolean isEnableEnhancement = false;

    }

    /**
     * 游戏信息、游戏配置
     */
    public static class GameInfo {
        // 游戏player次数
        public int Playing_Times = 0; // if Playing_Times==0 : first play ,不需要读取存档
        // game info
        public int Game_Id = 0; // >0时 需要 保存存档
        public String PackageName = "";
        public String GameSavePath = ""; // 游戏存档路径
        public String GameSaveName = ""; // 游戏存档名称(不含路径)
        public String GameSaveObsName = ""; // 游戏存档Obs ProjectIdxName地址
        public int GameSaveType = 0; // 游戏存档方式：0 单个 压缩游戏文件夹里面所有文件；大于0 多个文件
        public int GameSaveIdCover = 0; // 是否单独保存存档：1 当前游戏存档需要单独保存
    }

    /**
     * Base for ConnectInfo; native_send_authorize_cancel_msg and
     * native_config_tombstones_observation take a whole RequestInfo object rather than separate
     * fields.
     */
    public static class RequestInfo {
        // 请求容灾服获取到的用户标记
        public String Uid = null;
        // 请求容灾服获取到的用户标记
        public String Token = null;
        // 媒体服务提供者的IP
        public String Ip = null;
        //*< 端口
        public int Port = 0;
        //*< 用户认证标识
        public String Ucid = null;
        //*< toB时通过指定device_id连接设备
        public String DeviceId = null;
        //*< toB底层接口opt传入
        public String AuthParams = "";
        //*< 配置出\入境网关
        public boolean IsOversea = false;
    }

}
