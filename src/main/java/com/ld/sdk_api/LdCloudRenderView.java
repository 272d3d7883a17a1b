/*
 * Connects a SurfaceViewRenderer to the native cloud client. Surface callbacks start and close the
 * remote session. Touches on the view become press/release and multi-pointer move messages, with
 * coordinates scaled to 0..1 and turned to match the stream's rotation. Decoded video arrives
 * either as frames on the texture helper's surface or as I420 planes in fixed direct buffers. The
 * native side calls back into onGetSurface, onVideoDecoderCreated, onRenderYuv and onNotify with
 * this object as its handle, while a background thread watches the last-input time and raises
 * AVN_TIMEOUT_NOPERATED when the user has been idle too long.
 */
package com.ld.sdk_api;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import com.ld.sdk_api.utils.Logging;
import com.ld.sdk_api.video.JavaI420Buffer;
import com.ld.sdk_api.video.RendererCommon;
import com.ld.sdk_api.video.SurfaceTextureHelper;
import com.ld.sdk_api.video.SurfaceViewRenderer;
import com.ld.sdk_api.video.VideoFrame;
import com.ld.sdk_api.video.VideoSink;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class LdCloudRenderView implements SurfaceHolder.Callback, VideoSink {
    private static final String TAG = "sdk-LdCloudRenderView";
    private SurfaceViewRenderer mVideoView = null;
    /**
     * Set only in surfaceChanged and used by GetXYRatio as the divisor that turns pixel positions
     * into ratios.
     */
    private int mViewWidth;     //SurfaceView宽
    private int mViewHeight;    //SurfaceView高

    private LdCloudSdkApi.ConnectInfo mDevInfo = null;
    private LdCloudSdkApi.DownUpEventData mDUEventData = null;
    /**
     * Reusable slots, one per pointer index; SendActionMove and SendPointerUp overwrite them on
     * every touch, so no slot carries meaning between events.
     */
    private LdCloudSdkApi.MoveEventData[] mMvEventData = null;
    //默认无操作超时时间, 3分钟
    private int mTimeoutNoperated = 3 * 60 * 1000;

    private NotifyCallback mNotifyCB = null;
    private OnRenderTouchEvent onRenderTouchEvent = null;
    /**
     * Set by onVideoDecoderCreated as rotation * -90, so quarter-turn counts 0..3 give 0, -90,
     * -180 and -270.
     */
    private int mRotation = 0;

    private Thread mTimer = null;
    /**
     * Cleared only by Release; the timer checks it once per 500 ms pass, so Release's join can
     * wait about one sleep.
     */
    private AtomicBoolean mWorkStatus = new AtomicBoolean(true);
    /**
     * Time of the last user input in ms; it starts at construction, so the idle clock runs even
     * before any touch.
     */
    private AtomicLong mAliveTime = new AtomicLong(System.currentTimeMillis());

    private SurfaceTextureHelper surfaceTextureHelper = null;
    private Surface surface = null;
    /**
     * Copied from the connect info in surfaceCreated; value 1 stops touches from being forwarded
     * to the remote side.
     */
    private int mViewmode = 0;

    /**
     * Fixed-capacity planes reused on every onRenderYuv call; a plane size above the capacity
     * makes limit() throw IllegalArgumentException.
     */
    private ByteBuffer mYBuffer = ByteBuffer.allocateDirect(3686400);
    private ByteBuffer mUBuffer = ByteBuffer.allocateDirect(1843200);
    private ByteBuffer mVBuffer = ByteBuffer.allocateDirect(1843200);

    /**
     * When both this and mDeviceid are set, surfaceCreated takes the device-id start path and
     * GetPreView reports them in place of ip and port.
     */
    private String mUcid = null;
    private String mDeviceid = null;

    /**
     * The listener is called for every touch before the view-mode check, so it sees touches even
     * when they are not sent on.
     */
    public void SetOnRenderTouchEvent(OnRenderTouchEvent _onRenderTouchEvent){
        onRenderTouchEvent = _onRenderTouchEvent;
    }

    /**
     * A TimeoutNoperated of 0 keeps the three-minute default. The helper and its surface are built
     * before the holder callback is added, so onGetSurface has a surface ready once surfaceCreated
     * starts a session.
     */
    public LdCloudRenderView(SurfaceViewRenderer view, LdCloudSdkApi.ConnectInfo cloudDev)
    {
        mVideoView = view;
        if(mVideoView == null){
            Logging.e(TAG, "mVideoView is null");
            // With no view, nothing after this point is set up: no connect info, event slots,
            // helper, listeners or timer.
            return;
        }
        mDevInfo = cloudDev;

        Logging.i(TAG, "mDevInfo.TimeoutNoperated: " + mDevInfo.TimeoutNoperated);
        if(mDevInfo.TimeoutNoperated != 0)
        {
            mTimeoutNoperated = mDevInfo.TimeoutNoperated;
        }

        mDUEventData = new LdCloudSdkApi.DownUpEventData();
        mMvEventData = new LdCloudSdkApi.MoveEventData[10];
        for(int i = 0; i < 10; i++){
            mMvEventData[i] = new LdCloudSdkApi.MoveEventData();
        }

        mVideoView.init(null, null);
        mVideoView.disableFpsReduction();
        mVideoView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL, RendererCommon.ScalingType.SCALE_ASPECT_FILL);
        mVideoView.setOnTouchListener((View v, MotionEvent event) -> {
            return this.SurfaceOnTouchEvent(v, event);
        });
        //设置按键响应
        mVideoView.setOnKeyListener((View v, int keyCode, KeyEvent event) -> {
            return this.SurfaceOnKeyEvent(v, keyCode, event);
        });

        // The helper shares the view's EGL context so the frames it produces can be drawn by the
        // view, and startListening makes onFrame below receive them.
        surfaceTextureHelper = SurfaceTextureHelper.create("decoder-texture-thread", mVideoView.getEglContext());
        surface = new Surface(surfaceTextureHelper.getSurfaceTexture());
        surfaceTextureHelper.startListening(this);   //注册解码器数据回调
        mVideoView.getHolder().addCallback(this);   //SurfaceView注册监听

        // Once idle time reaches the limit, the thread notifies on every 500 ms pass until input
        // resets mAliveTime; with Game_Id 0 it stops after the first notice. Example: with a
        // 180000 ms limit and last input at time t, the first notice comes at the first poll at or
        // after t + 180000.
        mTimer = new Thread(new Runnable() {
            @Override
            public void run() {
                while(mWorkStatus.get()) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        // An interrupt only cuts the sleep short; the loop goes on until
                        // mWorkStatus is cleared.
                        e.printStackTrace();
                    }
                    if (System.currentTimeMillis() - mAliveTime.get() < mTimeoutNoperated){
                        continue;
                    }
                    if (mNotifyCB != null) {
                        Logging.i(TAG, "Long time no do, notify timeout noperated");
                        mNotifyCB.notify(NotifyCallback.AVN_TIMEOUT_NOPERATED, 0, ByteBuffer.allocate(0));
                    }
                    if (mDevInfo.Game_Id == 0)
                    { //Game_Id为0时终止计时器
                        Logging.i(TAG, "Long time no do, return");
                        return;
                    }
                }
            }
        });
        mTimer.start();
    }

    /**
     * The main constructor has already started the timer; these ids only take effect when
     * surfaceCreated runs.
     */
    public LdCloudRenderView(SurfaceViewRenderer view, String Ucid, String Deviceid, LdCloudSdkApi.ConnectInfo cloudDev){
        this(view, cloudDev);
        mUcid = Ucid;
        mDeviceid = Deviceid;
    }

    /**
     * Starts from a fresh ConnectInfo, so quality, timeout and the other session fields keep that
     * object's initial values.
     */
    public LdCloudRenderView(SurfaceViewRenderer view, String Ucid, String Deviceid){
        this(view, new LdCloudSdkApi.ConnectInfo());
        mUcid = Ucid;
        mDeviceid = Deviceid;
    }

    public void SetNotifyCallback(NotifyCallback cb){
        mNotifyCB = cb;
    }

    public void SwitchVideoQuality(int quality){
        // Stored in the connect info as well, so a session restarted by a later surfaceCreated
        // uses this quality.
        mDevInfo.VideoQuality = quality;
        LdCloudSdkApi.instance().native_switch_video_quality(quality, this);
    }

    public void ResetOprationTime(){
        mAliveTime.set(System.currentTimeMillis());
    }

    /**
     * The timer flag is cleared first and the native client is closed before the helper and
     * surface it may render into are freed. The join comes last, so no timeout notice can fire
     * after this returns.
     */
    public void Release(){
        mWorkStatus.set(false);
        LdCloudSdkApi.instance().native_close_client(this);

        if(surfaceTextureHelper != null){
            surfaceTextureHelper.stopListening();
            surfaceTextureHelper.dispose();
        }

        if(surface != null){
            surface.release();
            surface = null;
        }

        if(mVideoView != null){
            mVideoView.release();
        }

        try {
            mTimer.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        Logging.i(TAG, "surfaceCreated in");

        // Read here rather than in the constructor, so a Viewmode change made before the surface
        // appears still applies.
        mViewmode = mDevInfo.Viewmode;

        //开启游戏服务
        Logging.i(TAG, "startClient start!");
        // Picks one of three start paths: IsBGP uses the extended ip/port call with AuthParams;
        // otherwise a set Ucid and Deviceid pair uses the device-id call with game fields; else
        // the plain ip/port call runs.
        if (mDevInfo.IsBGP) {
            LdCloudSdkApi.instance().native_start_client_ex(mDevInfo.Ucid, mDevInfo.Token, mDevInfo.Ip, mDevInfo.Port, this,
                    mDevInfo.VideoQuality, mDevInfo.DeviceType, mDevInfo.Locale,
                    mDevInfo.Silence, mDevInfo.Force_Software, mDevInfo.SysLocal, mDevInfo.AuthParams);
        }
        else {
            if (mUcid != null && mDeviceid != null) {
                LdCloudSdkApi.instance().native_start_client_tob(mUcid, mDeviceid, this,
                    mDevInfo.VideoQuality, mDevInfo.DeviceType, mDevInfo.Locale,
                    mDevInfo.Silence, mDevInfo.Force_Software, mDevInfo.SysLocal, mDevInfo.AuthParams,
                    mDevInfo.IsOversea, mDevInfo.Playing_Times, mDevInfo.PackageName, mDevInfo.Game_Id);
            } else {
                LdCloudSdkApi.instance().native_start_client(mDevInfo.Ucid, mDevInfo.Token, mDevInfo.Ip, mDevInfo.Port, this,
                        mDevInfo.VideoQuality, mDevInfo.DeviceType, mDevInfo.Locale,
                        mDevInfo.Silence, mDevInfo.Force_Software, mDevInfo.SysLocal);
            }
        }
        Logging.i(TAG, "startClient End!");
        LdCloudSdkApi.instance().SendClipData(this);//云端启动后,立即推送剪切板

        Logging.i(TAG, "surfaceCreated end");
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        Logging.i(TAG, "surfaceChanged format:" + format + " width:" + width + " height:" + height);
        mViewWidth = width;
        mViewHeight = height;
        // Keeps the decoder texture at the view's current size.
        surfaceTextureHelper.setTextureSize(width, height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        Logging.i(TAG, "surfaceDestroyed");
        // Closing here means a recreated surface begins a fresh session in surfaceCreated.
        LdCloudSdkApi.instance().native_close_client(LdCloudRenderView.this);
    }

    @Override
    public void onFrame(VideoFrame videoFrame) {
        // Receives frames from the texture helper and hands them straight to the view.
        mVideoView.onFrame(videoFrame);
    }

    public void SendFunctionKey(short keyCode){
        mAliveTime.set(System.currentTimeMillis());
        LdCloudSdkApi.instance().native_send_function_key(keyCode, this);
    }

    public void SendText(String buffer){
        mAliveTime.set(System.currentTimeMillis());
        LdCloudSdkApi.instance().native_send_text(buffer, this);
    }

    public void SendKeyEvent(int keyCode) {
        mAliveTime.set(System.currentTimeMillis());
        LdCloudSdkApi.instance().native_send_keyevent(keyCode, this);
    }

    public void SetSlience(boolean slience) {
        mAliveTime.set(System.currentTimeMillis());
        LdCloudSdkApi.instance().native_set_slience(this, slience);
    }

    public void SimulateShake() {
        mAliveTime.set(System.currentTimeMillis());
        LdCloudSdkApi.instance().native_simulate_shake(this);
    }

    /**
     * Does nothing if the view or connect info is missing. The callback gets the rgb bytes
     * wrapped, not copied, together with the ucid/device-id pair when set, or else the ip and
     * port.
     */
    public void GetPreView(float scale, LdCloudSdkApi.BSCallBack cb){
        if(mVideoView != null && mDevInfo != null){
            mVideoView.addFrameListener(rgb -> {
                String ip = mUcid == null ? mDevInfo.Ip : mUcid;
                String port = mDeviceid == null ? Integer.toString(mDevInfo.Port) : mDeviceid;
                cb.onResult(LdCloudSdkApi.PREVIEW_KEYNAME, ip, port, "", 0, ByteBuffer.wrap(rgb));
            }, scale);
        }
    }

    /**
     * Maps a touch point to 0..1 ratios in the remote frame's orientation. mRotation holds 0, -90,
     * -180 or -270. For any other value, the slot keeps its previous ratios. Example
     * at -90: a touch at x 0.2, y 0.7 is sent as Xratio 0.3, Yratio 0.2.
     */
    private void GetXYRatio(LdCloudSdkApi.MoveEventData moveEventData, MotionEvent event, int index){
        float xRatio = event.getX(index) / mViewWidth;
        float yRatio = event.getY(index) / mViewHeight;

        // Rotation 4 gives -360, which % 360 maps back to case 0.
        switch (mRotation % 360) {
            case 0:
                moveEventData.Xratio = xRatio;
                moveEventData.Yratio = yRatio;
                break;
            case -90:
                moveEventData.Xratio = 1.0f - yRatio;
                moveEventData.Yratio = xRatio;
                break;
            case -180:
                moveEventData.Xratio = 1.0f - xRatio;
                moveEventData.Yratio = 1.0f - yRatio;
                break;
            // Example at -270: a touch at x 0.2, y 0.7 is sent as Xratio 0.7, Yratio 0.8.
            case -270:
                moveEventData.Xratio = yRatio;
                moveEventData.Yratio = 1.0f - xRatio;
                break;
        }
    }

    private boolean SurfaceOnKeyEvent(View view, int keyCode, KeyEvent event){
        Logging.i(TAG, "SurfaceOnKeyEvent: " + keyCode);
        // Returning true consumes every key on the view; keys reach the remote side only through
        // SendKeyEvent and SendFunctionKey.
        return true;
    }

    //Surface按下事件、Surface移动事件
    private void SendActionMove(MotionEvent event){
        // Sends all current pointers in one batch, keyed by pointer id; count tells the native
        // side how many leading slots are valid.
        int count = event.getPointerCount();
        for (int i = 0; i < count; i++){
            mMvEventData[i].Index = event.getPointerId(i);
            GetXYRatio(mMvEventData[i], event, i);
        }
        LdCloudSdkApi.instance().SendMoveEventData(mMvEventData, count, this);
    }

    //二指以上时的抬起事件, 只发送仍按下的触点
    private void SendPointerUp(MotionEvent event){
        // The action index is the lifting pointer. Example: with ids 0, 1 and 2 down and index 1
        // lifting, ids 0 and 2 are sent in slots 0 and 1 with count 2.
        int up_index = event.getActionIndex();
        int count = event.getPointerCount();
        int move_index = 0;
        for (int i = 0; i < count; i++){
            int cur_id = event.getPointerId(i);
            if (up_index == i)
                continue;
            mMvEventData[move_index].Index = cur_id;
            GetXYRatio(mMvEventData[move_index], event, i);
            move_index++;
        }
        LdCloudSdkApi.instance().SendMoveEventData(mMvEventData, move_index, this);
    }

    /**
     * Always returns true so the view keeps delivering the rest of the gesture.
     */
    private boolean SurfaceOnTouchEvent(View view, MotionEvent event){
        if (onRenderTouchEvent != null){
            onRenderTouchEvent.RenderViewTouch(view, event);
        }
        mAliveTime.set(System.currentTimeMillis());

        // In view mode 1 the listener and the idle clock still see the touch, but nothing is sent
        // to the remote side.
        if (mViewmode == 1){
            return true;
        }

        int maskAction = event.getActionMasked();
        switch (maskAction){
            // The first finger sends the press and then a position batch for that pointer.
            case MotionEvent.ACTION_DOWN:
                mDUEventData.Code = 330;    //鼠标左键
                mDUEventData.UpDown = 1;    //按下
                LdCloudSdkApi.instance().SendDownUpEventData(mDUEventData, this);
                SendActionMove(event);
                break;

            // The last finger up sends only the release, with no final position.
            case MotionEvent.ACTION_UP:
                mDUEventData.Code = 330;    //鼠标左键
                mDUEventData.UpDown = 0;    //抬起
                LdCloudSdkApi.instance().SendDownUpEventData(mDUEventData, this);
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                SendActionMove(event);
                break;

            // A finger lifting while others stay down resends the remaining pointers and leaves
            // out the lifted one.
            case MotionEvent.ACTION_POINTER_UP:
                SendPointerUp(event);
                break;

            case MotionEvent.ACTION_MOVE:
                SendActionMove(event);
                break;
        }
        return true;
    }

    /**
     * Passes native notices through unchanged, or drops them when no callback is registered.
     */
    public void onNotify(int what, int arg1, ByteBuffer data){

        if (mNotifyCB != null) {
            mNotifyCB.notify(what, arg1, data);
        }
    }

    /**
     * Returns the same surface for every codec id and buffer type; after Release it is null, which
     * is only logged.
     */
    public Surface onGetSurface(int codeid, int bufferType){
        Logging.i(TAG, "OnGetSurface");
        if(surfaceTextureHelper == null){
            Logging.e(TAG, "surfaceTextureHelper is null");
        }

        if(surface == null){
            Logging.e(TAG, "surface is null");
        }

        return surface;
    }

    /**
     * rotation is a quarter-turn count, so 1 sets mRotation to -90. Listeners receive the raw
     * count as arg1 of AVN_FRAME_ROTATION, right after AVN_FIRST_VIDEO_FRAME.
     */
    public void onVideoDecoderCreated(int rotation, int width, int height) {
        Logging.i(TAG, "onVideoDecoderCreated rotation:" + rotation + " width:" + width + " height:" + height);
        mRotation = rotation * -90;
        Logging.i(TAG, "set rotation : " + mRotation);
        if(mNotifyCB != null){
            mNotifyCB.notify(NotifyCallback.AVN_FIRST_VIDEO_FRAME, 0, ByteBuffer.allocate(0));
            mNotifyCB.notify(NotifyCallback.AVN_FRAME_ROTATION, rotation, ByteBuffer.allocate(0));
        }
    }

    /**
     * Note that height comes before width. The slices share memory with the plane buffers, so the
     * frame reads them in place and the next call reuses the same memory.
     */
    public void onRenderYuv(int codeid,
                            int height,
                            int width,
                            int y_size,
                            int u_size,
                            int v_size,
                            int rotation
    )
    {
        //先取空间然后再用slice切割一部分来用
        mYBuffer.position(0);
        mYBuffer.limit(y_size);
        ByteBuffer y = mYBuffer.slice();

        mUBuffer.position(0);
        mUBuffer.limit(u_size);
        ByteBuffer u = mUBuffer.slice();

        mVBuffer.position(0);
        mVBuffer.limit(v_size);
        ByteBuffer v = mVBuffer.slice();

        // Chroma stride is half the width rounded up, so width 1081 gives 541. There is no release
        // callback because the planes belong to this view.
        JavaI420Buffer buffer = JavaI420Buffer.wrap(
                width, height, y, width,
                u, (width + 1) / 2, v, (width + 1) / 2,
                null);
        // Rotation passes straight into the frame, and the timestamp is 0.
        VideoFrame new_frame = new VideoFrame(buffer, rotation, 0);

        mVideoView.onFrame(new_frame);
    }

    /**
     * Values for the what argument. In the code shown, this class raises only
     * AVN_TIMEOUT_NOPERATED, AVN_FIRST_VIDEO_FRAME and AVN_FRAME_ROTATION itself; the others reach
     * listeners through onNotify.
     */
    public interface NotifyCallback{
        int AVN_PING_VALUE = 0;
        int AVN_FIRST_VIDEO_FRAME = 1;
        int AVN_NETWORK_DISCONNECT = 2;
        int AVN_FRAME_ROTATION = 3;
        int AVN_PUSH_MSG = 4;
        int AVN_TIMEOUT_NOPERATED = 5;

            int AVN_PUSH_MSGEX = 40;
            int PM_RESTART = 1;                   //重新启动
            int PM_START_CAMERA_BACK = 2;         //打开后摄
            int PM_START_CAMERA_FRONT = 3;        //打开前摄
            int PM_CLOSE_CAMERA_BACK = 4;         //关闭后摄
            int PM_CLOSE_CAMERA_FRONT = 5;        //关闭前摄
            int PM_RESTART_SELF = 6;              //重启自己
            int PM_NETWORK_LAG = 7;               //网络卡
            int PM_START_INPUT_VIEW = 8;          //控制端开始语音输入
            int PM_FINISH_INPUT_VIEW = 9;         //控制端结束语音输入
            int PM_NOT_ENOUGH_DISK_SPACE = 10;    //云机磁盘空间不足
            int PM_SYSTEM_INITIALIZING = 11;      //系统初始化中
            int PM_START_RECORD = 12;             //通知语音服务开始录音
            int PM_STOP_RECORD = 13;              //通知语音服务停止录音
            int PM_NEED_IDENTIFY = 14;            //需提示用户人脸识别输入，暂停xposed功能
            int PM_START_SENSORS = 15;            //开始传送陀螺仪信息
            int PM_STOP_SENSORS = 16;             //结束传送陀螺仪信息
            int PM_LOGIN_ACCESS_FAILED = 17;      //用户认证失败
            int PM_LOGIN_KICKED = 18;             //云手机正在被其他用户使用

        int AVN_NETWORK_CONNECT = 110;

        int AVN_INPUT_TEXT = 102;
        int AVN_INPUT_KEYEVENT = 103;
        int AVN_INPUT_TOUCH_UPDOWN = 104;
        int AVN_INPUT_TOUCH_MOVE = 105;

        int AVN_PACKET_LOSS_RATE = 107;
        int AVN_PEER_PACKET_LOSS_RATE = 108;
        int AVN_VIDEO_STREAM_TIMEOUT = 109;
        int AVN_PREVIEW_DATA = 106;
        //剪切板推送
        int AVN_PUSH_CLIP_DATA = 112;

        void notify(int what, int arg1, ByteBuffer data);
    }

    /**
     * Observer called for each touch on the view before the touch is forwarded.
     */
    public interface OnRenderTouchEvent{
        void RenderViewTouch(View view, MotionEvent event);
    }
}
