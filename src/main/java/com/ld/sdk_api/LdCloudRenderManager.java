/*
 * Connects an LdCloudSurfaceView to the native streaming client in LdCloudSdkApi. Surface
 * lifecycle callbacks start and close the client. Video comes in as frames from a
 * SurfaceTextureHelper or as YUV planes, and both are passed to the view. Touches on the view
 * become normalized down/up and move events sent back to the client. A background thread checks a
 * last-activity timestamp that input methods refresh and raises a timeout notification once it
 * gets too old. release stops that thread, closes the client and frees the view and helper.
 */
package com.ld.sdk_api;

import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import com.ld.sdk_api.LdCloudSdkApi.ConnectInfo;
import com.ld.sdk_api.LdCloudSdkApi.DownUpEventData;
import com.ld.sdk_api.LdCloudSdkApi.GameInfo;
import com.ld.sdk_api.LdCloudSdkApi.MoveEventData;
import com.ld.sdk_api.render.I420BufferImpl;
import com.ld.sdk_api.render.OnFrameListener;
import com.ld.sdk_api.render.SurfaceTextureHelper;
import com.ld.sdk_api.render.VideoFrame;
import com.ld.sdk_api.utils.Logging;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class LdCloudRenderManager implements SurfaceHolder.Callback, OnFrameListener{

	private static final String TAG = "sdk-LdCloudRenderManager";
	/**
	 * Number of preallocated MoveEventData slots, one per tracked pointer index.
	 */
	private static final int MAX_NUM_FINGERS = 10;
	private LdCloudSurfaceView mLdCloudSurfaceView_ = null;
	
	/**
	 * Event codes and sink for client notifications. The AVN_ and PM_ groups overlap numerically
	 * (both use 1 to 5), so a value alone does not say which group it belongs to.
	 */
	public interface NotifyCallback{
    	//回调码
		int AVN_FIRST_VIDEO_FRAME = 1;  			// 视频首针 参数:arg1: 0 成功 否则失败
		int AVN_PING_VALUE = 0;						// 主动请求ping 反馈的数据
		int AVN_NETWORK_DISCONNECT = 2;  			// 通知有断开网络连接
		int AVN_FRAME_ROTATION = 3;  				// Frame的方向(第一帧解码成功后才会发送) arg0: 0 0度     1 90度     2 180度     3 270度
		int AVN_FRAME_SIZE = 116;  				    // 通知视频分辨率 arg0: 480 720 1080
		int AVN_PUSH_MSG = 4;  						// 推送通知
		int AVN_TIMEOUT_NOPERATED = 5; 				// 超时无操作的通知
		int AVN_PACKET_LOSS_RATE = 107; 			// 丢包率
		int AVN_PEER_PACKET_LOSS_RATE = 108; 		// 丢包率
		int AVN_PREVIEW_DATA = 106; 				// 预览数据 arg0: 0 表示 h264      1 表示 yuv420p

		//------------以下消息可不处理，无用消息------------
		int AVN_NETWORK_CONNECT = 110; 			// 服务器连接成功 仅供测试使用  参数:arg1: 0 成功
		int AVN_INPUT_TEXT = 102; 				// 输入事件通知 此处仅通知有触摸事件与按键事件的发生
		int AVN_INPUT_KEYEVENT = 103; 			// 输入事件通知 此处仅通知有触摸事件与按键事件的发生
		int AVN_INPUT_TOUCH_UPDOWN = 104; 		// 输入事件通知 此处仅通知有触摸事件与按键事件的发生
		int AVN_INPUT_TOUCH_MOVE = 105; 		// 输入事件通知 此处仅通知有触摸事件与按键事件的发生
		int AVN_VIDEO_STREAM_TIMEOUT = 109; 	// 视频流超时，超过一定时间仍然无视频流推送，通知上层
		int AVN_PUSH_MSGEX = 40;  				// 推送通知 
		int AVN_PUSH_CLIP_DATA = 112; 			// 服务器下发剪贴板通知 string 已转换编码
		
		//以下为手机消息通知事件定义
		int PM_RESTART 						= 1; 					//停止并重启client
		int PM_START_CAMERA_BACK 			= 2; 					//启动后置摄像头
		int PM_START_CAMERA_FRONT 			= 3; 					//启动前置摄像头
		int PM_CLOSE_CAMERA_BACK 			= 4; 					//关闭后置摄像头
		int PM_CLOSE_CAMERA_FRONT 			= 5; 					//关闭前置摄像头
		int PM_NETWORK_LAG 					= 7; 					//网络卡顿降低画质
		int PM_START_INPUT_VIEW 			= 8; 					//弹出小键盘
		int PM_FINISH_INPUT_VIEW 			= 9; 					//关闭小键盘
		int PM_NOT_ENOUGH_DISK_SPACE 		= 10; 					//手机内存不足
		int PM_SYSTEM_INITIALIZING 			= 11; 					//系统初始化，请稍候再试
		int PM_START_RECORD 				= 12; 					//开始录音
		int PM_STOP_RECORD 					= 13; 					//停止录音
		int PM_NEED_IDENTIFY 				= 14; 					//需要认证
		int PM_START_SENSORS 				= 15; 					//开始传感器捕获
		int PM_STOP_SENSORS 				= 16; 					//停止传感器捕获
		int PM_LOGIN_ACCESS_FAILED 			= 17; 					//登陆失败
		int PM_LOGIN_KICKED 				= 18; 					//登陆踢出
		int PM_RESTART_SELF 				= 6; 					//重启自己
		int PM_NETWORK_SUGGEST_REDUCE_QUALITY 	= 19; 				//检测到网络通信环境较差，建议在“场景设置”中将画质调整为标清甚至流畅
		int PM_KICKED_WITHOUT_AUTHENTICATION 	= 20; 				//	未鉴权登录服务器提示被踢
		
		/**
		 * Receives codes relayed by onNotify and those raised here (first frame, rotation,
		 * inactivity timeout); locally raised ones carry a zero-capacity ByteBuffer.
		 */
		void notify(int eventCode, int arg, ByteBuffer data);
	};
	
	/**
	 * Lets the app see raw touches on the render view before translation, even when view mode 1
	 * stops them being forwarded.
	 */
	public interface OnRenderTouchEvent{
		public void RenderViewTouch(View view, MotionEvent event);
	}
	
	/**
	 * Set by surfaceChanged and zero until then; GetXYRatio divides by these values and skips its
	 * update while either is zero.
	 */
	private int mSurfaceWidth_ = 0; 			//surface 宽度
	private int mSurfaceHeight_ = 0;
	private SurfaceTextureHelper mSurfaceTextureHelper_ = null;
	private ConnectInfo mDevInfo_ = null; 			//设备相关信息
	private GameInfo mGameInfo = null; 				//游戏相关信息
	private DownUpEventData mDuEventData_ = null; 	//每次down up事件的数据
	private MoveEventData[] mMvEventData_ = null; 	//每次move事件的数据
	/**
	 * Set in onVideoDecoderCreated as rotation code times -90, so codes 0..3 become 0, -90, -180
	 * or -270.
	 */
	private int mRotation_ = 0; 					//视频旋转方向
	private Thread mTimerThread_ = null;
	/**
	 * Loop flag for the inactivity thread; release clears it so the loop ends after its current
	 * sleep.
	 */
	private AtomicBoolean mTimerStatus_ = new AtomicBoolean(true);
	/**
	 * Last user activity in epoch milliseconds, written by input handlers and read by the timer
	 * thread, hence atomic.
	 */
	private AtomicLong mAliveTime_ =  new AtomicLong(System.currentTimeMillis());
	/**
	 * Copied from ConnectInfo.Viewmode in surfaceCreated; value 1 makes the touch handler consume
	 * events without sending them.
	 */
	private int mViewMode_ =  0;
	/**
	 * Inactivity limit in milliseconds: 3*60*1000 = 180000, three minutes, unless
	 * ConnectInfo.TimeoutNoperated is non-zero.
	 */
	private int mTimeoutNoperated_ = 3*60*1000;
	private String mUcid_ = null;
	private String mDeviceId_ = null;
	/**
	 * Direct buffers reused by every onRenderYuv call; a plane size above a buffer's capacity
	 * makes limit() throw IllegalArgumentException.
	 */
	private ByteBuffer mYBuffer_ = ByteBuffer.allocateDirect(3686400);
	private ByteBuffer mUBuffer_ = ByteBuffer.allocateDirect(1843200);
	private ByteBuffer mVBuffer_ = ByteBuffer.allocateDirect(1843200);
	private NotifyCallback mNotifyCb_ = null;
	private OnRenderTouchEvent mOnRenderTouchEvent_ = null;
	/**
	 * 使用LdCloudSurfaceView与ConnectInfo初始化LdCloudRenderManager.
	 * 在App中使用LdCloudSurfaceView渲染视频.
	 * @param cloudSurfaceView
	 * @param connectInfo
	 * @param gameInfo
	 */
	public LdCloudRenderManager(LdCloudSurfaceView cloudSurfaceView, ConnectInfo connectInfo, GameInfo gameInfo){
		mLdCloudSurfaceView_ = cloudSurfaceView;
		// Returning here leaves everything else unset: no texture helper, no listeners and no
		// timer thread.
		if(mLdCloudSurfaceView_ == null){
			Logging.e(TAG, "mLdCloudSurfaceView_ is null");
			return;
		}
		
		mDevInfo_ = connectInfo;
		// A missing GameInfo is replaced by an empty one so surfaceCreated can read Game_Id
		// without a null check failing.
		if (gameInfo != null)
		{
			mGameInfo = gameInfo;
		}
		else
		{
			mGameInfo = new GameInfo();
		}
		
		Logging.i(TAG, "mDevInfo TimeoutNoperated: "+connectInfo.TimeoutNoperated);
		// Zero keeps the three-minute default.
		if(connectInfo.TimeoutNoperated != 0)
			mTimeoutNoperated_ = connectInfo.TimeoutNoperated;

		mDuEventData_ = new DownUpEventData();
		// Preallocated so touch handling reuses the same objects instead of allocating on each
		// event.
		mMvEventData_ = new MoveEventData[MAX_NUM_FINGERS];
		for(int i = 0; i < MAX_NUM_FINGERS; i++){
			mMvEventData_[i] = new MoveEventData();
		}
		
		mLdCloudSurfaceView_.init(mDevInfo_.isEnableEnhancement);	//surface初始化
		mSurfaceTextureHelper_ = new SurfaceTextureHelper();		//SurfaceTexture初始化
		// The helper is built on the view's EGL context, which is read only after the view's init
		// call.
		mSurfaceTextureHelper_.init(mLdCloudSurfaceView_.getEglContext());
		// Frames produced by the helper come back through onFrame, which forwards them to the
		// view.
		mSurfaceTextureHelper_.setFrameListener(this);
		mLdCloudSurfaceView_.setOnTouchListener((View v, MotionEvent event) -> _surfaceOnTouchEvent(v, event));
		// Registering as holder callback is what later runs surfaceCreated and starts the
		// streaming client.
		mLdCloudSurfaceView_.getHolder().addCallback(this);
		
		mTimerThread_ =  new Thread(new Runnable() {
			public void run() {
				// Polls every 500 ms. With the default 180000 ms and last input at time t, the
				// first check at or after t+180000 fires, so the notice can arrive up to about
				// half a second late.
				while(mTimerStatus_.get()){
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					long time = System.currentTimeMillis() - mAliveTime_.get();
					if(time >= mTimeoutNoperated_){
						if(mNotifyCb_ != null){
							Logging.i(TAG, "Long time no do, notify timeout noperated");
							mNotifyCb_.notify(NotifyCallback.AVN_TIMEOUT_NOPERATED, 0, ByteBuffer.allocate(0));
						}
						
						// mDevInfo_ holds the constructor's connectInfo, so when it is non-null
						// the thread exits after the first timeout notice instead of repeating it.
						if(mDevInfo_ != null){
							Logging.i(TAG, "Long time no do, return");
							break;
						}
					}
				}
			}
		});
		mTimerThread_.start();
	}
	public void SetNotifyCallback(NotifyCallback notifyCallback){
		mNotifyCb_ = notifyCallback;
	}
	
	public void SetOnRenderTouchEvent(OnRenderTouchEvent onRenderTouchEvent){
		mOnRenderTouchEvent_ = onRenderTouchEvent;
	}
	
	/**
	 * 使用LdCloudSurfaceView与ConnectInfo初始化LdCloudRenderManager.
	 * 在App中使用LdCloudSurfaceView渲染视频.
	 * @param cloudSurfaceView
	 * @param connectInfo
	 */
	public LdCloudRenderManager(LdCloudSurfaceView cloudSurfaceView, ConnectInfo connectInfo){
		// Chains with null game info, so an empty GameInfo is used, then takes Ucid and DeviceId
		// from connectInfo; when both are non-null they select the tob start path in
		// surfaceCreated, unless IsBGP is set or a game id applies.
		this(cloudSurfaceView, connectInfo, null);
        mUcid_ = connectInfo.Ucid;
        mDeviceId_ = connectInfo.DeviceId;
	}
	/**
	 * 使用LdCloudSurfaceView与Ucid、DeviceId初始化LdCloudRenderManager.
	 * 在App中使用LdCloudSurfaceView渲染视频.
	 * Ucid 用户的UCID
     * DeviceId 设备唯一ID
	 * @param ucid
	 * @param deviceId
	 * @param connectInfo
	 */
	public LdCloudRenderManager(LdCloudSurfaceView cloudSurfaceView, String ucid, String deviceId, ConnectInfo connectInfo){
	    // The explicit ucid and deviceId overwrite the values the chained constructor copied from
	    // connectInfo.
	    this(cloudSurfaceView, connectInfo);
        this.mUcid_ = ucid;
        this.mDeviceId_ = deviceId;
        this.mGameInfo = new GameInfo();
	}

	/**
	 * 使用LdCloudSurfaceView与Ucid、DeviceId初始化LdCloudRenderManager.
	 * 在App中使用LdCloudSurfaceView渲染视频.
	 * Ucid 用户的UCID
     * DeviceId 设备唯一ID
	 * @param ucid
	 * @param deviceId
	 * @param cloudSurfaceView
	 */
	public LdCloudRenderManager(LdCloudSurfaceView cloudSurfaceView, String ucid, String deviceId){
	    // A fresh ConnectInfo supplies the quality, locale and other start parameters read later
	    // in surfaceCreated.
	    this(cloudSurfaceView, new ConnectInfo());
        this.mUcid_ = ucid;
        this.mDeviceId_ = deviceId;
    }

    @Override
	public void surfaceCreated(SurfaceHolder holder) {
        Logging.i(TAG, "surfaceCreated in");
		// Read here rather than in the constructor, so the view mode takes effect each time the
		// surface is created.
		mViewMode_ = mDevInfo_.Viewmode;
        // Start path order: IsBGP first, then a non-zero game id, then a ucid and device id pair,
        // and otherwise the Uid and token login.
        if(mDevInfo_.IsBGP) {
            LdCloudSdkApi.instance().native_start_client_ex(mDevInfo_.Ucid, mDevInfo_.Token,
                    mDevInfo_.Ip, mDevInfo_.Port, this,
                    mDevInfo_.VideoQuality, mDevInfo_.DeviceType,
                    mDevInfo_.Locale, mDevInfo_.Silence, mDevInfo_.Force_Software, mDevInfo_.SysLocal, mDevInfo_.AuthParams);
        }
        else
        {
            if (mGameInfo != null && mGameInfo.Game_Id != 0)
            {
                LdCloudSdkApi.instance().native_start_client_game(mDevInfo_, mGameInfo, this);
            }
            else if (null != mUcid_ && null != mDeviceId_) {
                LdCloudSdkApi.instance().native_start_client_tob(mUcid_, mDeviceId_, this,
                        mDevInfo_.VideoQuality, mDevInfo_.DeviceType,
                        mDevInfo_.Locale, mDevInfo_.Silence, mDevInfo_.Force_Software, mDevInfo_.SysLocal, mDevInfo_.AuthParams, mDevInfo_.IsOversea, 0, null, 0 );
            } else {
                LdCloudSdkApi.instance().native_start_client(mDevInfo_.Uid, mDevInfo_.Token,
                        mDevInfo_.Ip, mDevInfo_.Port, this,
                        mDevInfo_.VideoQuality, mDevInfo_.DeviceType,
                        mDevInfo_.Locale, mDevInfo_.Silence, mDevInfo_.Force_Software, mDevInfo_.SysLocal);
            }
        }
		
		//发送剪切板数据
		LdCloudSdkApi.instance().SendClipData(this);
		Logging.i(TAG, "surfaceCreated end");
	}
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format,
			int width, int height) {
		Logging.i(TAG, "surfaceChanged format:"+format+" surfaceWidth:"+width+" surfaceHeight:"+height);
		// Stored for GetXYRatio, which turns touch coordinates into ratios of this size.
		mSurfaceWidth_ = width;
		mSurfaceHeight_ = height;
        Logging.i(TAG, "surfaceChanged end");
	}
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
        Logging.i(TAG, "surfaceDestroyed in");
		//关闭client
		LdCloudSdkApi.instance().native_close_client(this);

        // Because the client is closed here, a surface created again later runs surfaceCreated and
        // starts a fresh client.
        Logging.i(TAG, "surfaceDestroyed end");
	}
	
	public void release(){
		Logging.i(TAG, "release in");
		// Cleared first so the timer loop stops; the join below then waits at most one 500 ms
		// sleep plus any notification in progress.
		mTimerStatus_.set(false);
		
		//停止client
		LdCloudSdkApi.instance().native_close_client(this);
		
		if(mSurfaceTextureHelper_ != null){
			mSurfaceTextureHelper_.release();
			mSurfaceTextureHelper_ = null;
		}
		if(mLdCloudSurfaceView_ != null){
			mLdCloudSurfaceView_.release();
			// Removing the callback keeps later surface events from starting or closing the client
			// for this manager.
			mLdCloudSurfaceView_.getHolder().removeCallback(this);
			mLdCloudSurfaceView_ = null;
		}
		
		try {
			if(mTimerThread_ != null)
				mTimerThread_.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Logging.i(TAG, "release out");
	}
	/**
	 * 切换视频质量
	 * @param VideoQuality
	 */
	public void SwitchVideoQuality(int VideoQuality) {
		// Stored in mDevInfo_ so a later surfaceCreated restarts the client at the new quality.
		this.mDevInfo_.VideoQuality = VideoQuality;
		LdCloudSdkApi.instance().native_switch_video_quality(VideoQuality, this);
	}
	
	/**
	 * 重置最后操作时间
	 */
	public void ResetOprationTime(){
		// Lets the app postpone the inactivity timeout without sending any input.
		mAliveTime_.set(System.currentTimeMillis());
	}
	
	/**
	 * 发送功能按键
	 * @param functionKey
	 */
	public void SendFunctionKey(short functionKey) {
		// Each input sender refreshes the activity time before sending, which pushes back the
		// timeout.
		mAliveTime_.set(System.currentTimeMillis());
		LdCloudSdkApi.instance().native_send_function_key(functionKey, this);
	}
	
	/**
	 * 发送文字
	 * @param text
	 */
	public void SendText(String text) {
		mAliveTime_.set(System.currentTimeMillis());
		LdCloudSdkApi.instance().native_send_text(text, this);
	}
	
	/**
	 * 发送一个虚拟按键
	 * @param key 用户输入的按键
	 */
	public void SendKeyEvent(int key) {
		mAliveTime_.set(System.currentTimeMillis());
		LdCloudSdkApi.instance().native_send_keyevent(key, this);
	}
	/**
	 * 设置静音 (设置了静音值)
	 * @param slience
	 */
	public void SetSlience(boolean slience) {
		mAliveTime_.set(System.currentTimeMillis());
		LdCloudSdkApi.instance().native_set_slience(this, slience);
	}
	/**
	 * 重力感应
	 */
	public void SimulateShake() {
		mAliveTime_.set(System.currentTimeMillis());
		LdCloudSdkApi.instance().native_simulate_shake(this);
	}
	
	/**
	 * 根据屏幕尺寸 获取X Y的比率
	 * Xratio,Yratio的取值范围为(0,1]
	 * Xratio Yratio 为手指离最近top, left边距的距离
	 * @param moveEventData
	 * @param event
	 * @param index
	 */
	private  void GetXYRatio( MoveEventData moveEventData, MotionEvent event, int index )
	{
		// On a zero size the slot keeps the ratios from its previous use, although its Index has
		// already been updated by the caller.
		if( mSurfaceWidth_ == 0 || mSurfaceHeight_ == 0 )
		{
			Logging.e(TAG, "GetXYRatio mSurfaceWidth_ or mSurfaceHeight_ is 0");
			return;
		}
		
		// Ratios are relative to the on-screen surface, so they stay valid whatever the video
		// resolution.
		float xRatio = event.getX( index ) / mSurfaceWidth_;
		float yRatio = event.getY( index ) / mSurfaceHeight_;

		//纠正屏幕旋转后xy坐标数据的问题
		switch (mRotation_ % 360)
		{
			case -270:
				moveEventData.Xratio = yRatio;		
				moveEventData.Yratio = 1.0f - xRatio; 	
				break;
			// Example at -90: a touch at (100, 300) on a 1000x2000 surface gives xRatio 0.1 and
			// yRatio 0.15, so Xratio = 0.85 and Yratio = 0.1. A value outside these four cases
			// leaves the previous ratios in place.
			case -90:
				moveEventData.Xratio = 1.0f-yRatio;		
				moveEventData.Yratio = xRatio; 	
				break;
			case -180:
				moveEventData.Xratio = 1.0f - xRatio;
				moveEventData.Yratio = 1.0f - yRatio;
				break;
			case 0:
				moveEventData.Xratio = xRatio;
				moveEventData.Yratio = yRatio;
				break;
		}
	}

	private void SendActionMove( MotionEvent event )
	{
		
		int pointCount = event.getPointerCount() ;
		// Only the first pointCount slots are refreshed; the whole array is passed along with that
		// count.
		for (int i = 0; i < pointCount; i++) {
			int pointerId = event.getPointerId( i );
			mMvEventData_[i].Index = pointerId;
			GetXYRatio( mMvEventData_[i], event, i );
		}
		
		LdCloudSdkApi.instance().SendMoveEventData(mMvEventData_, pointCount, this);
	}
	
	private void SendPointerUp( MotionEvent event )
	{
		//不发送actionIndex的move相关数据
		int actionIndex = event.getActionIndex();
		// Next free slot; the lifted pointer is skipped, so the slots stay packed with no gap.
		int actionIndex01 = 0;
		int pointerCount = event.getPointerCount();
		for (int i = 0; i < pointerCount; i++) 
		{
			int pointerId = event.getPointerId(i);
			// Example: pointers with ids 0, 1, 2 and index 1 lifted give slots [id 0, id 2] and a
			// count of 2.
			if (actionIndex != i) 
			{
				mMvEventData_[actionIndex01].Index = pointerId;
				GetXYRatio(mMvEventData_[actionIndex01], event, i);
				actionIndex01++;
			}
			
		}
		LdCloudSdkApi.instance().SendMoveEventData(mMvEventData_, actionIndex01, this);
	}
	
	private boolean _surfaceOnTouchEvent( View v, MotionEvent event )
	{
		// Called before the view-mode check, so the app sees touches even when they are not
		// forwarded.
		if(mOnRenderTouchEvent_ != null){
			mOnRenderTouchEvent_.RenderViewTouch(v, event);
		}
		mAliveTime_.set(System.currentTimeMillis());
		// View mode 1 still refreshes the activity time but sends nothing to the client.
		if(mViewMode_ == 1){
			return true;
		}
		
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDuEventData_.Code = 330;	// BTN_TOUCH
			mDuEventData_.UpDown = 1;
			// The down event goes first, then the position of every pointer.
			LdCloudSdkApi.instance().SendDownUpEventData(mDuEventData_, this);
			SendActionMove( event );
			break;
		case MotionEvent.ACTION_MOVE:
			SendActionMove( event );
			break;
		// The last finger lifting sends only the touch-up, with no position data.
		case MotionEvent.ACTION_UP:
			mDuEventData_.Code = 330;	// BTN_TOUCH
			mDuEventData_.UpDown = 0;
			LdCloudSdkApi.instance().SendDownUpEventData(mDuEventData_, this);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			//抬起子点
			SendPointerUp( event );
			break;
		// A new finger is reported as a move that includes every pointer now down.
		case MotionEvent.ACTION_POINTER_DOWN:
			SendActionMove( event );
			break;
		default:
			break;
		}
		
		// Returning true for every action, including ACTION_DOWN, keeps the view delivering the
		// rest of the gesture here.
		return true;
	}
	
	/**
	 * With no callback set, client events are dropped.
	 */
	public void onNotify(int event_code, int arg, ByteBuffer data) {
		if(mNotifyCb_ != null){
			mNotifyCb_.notify(event_code, arg, data);
		}
	}
	
	/**
	 * Returns null once release has cleared the helper.
	 */
	public Surface onGetSurface() {
		Logging.i(TAG, "OnGetSurface");
		if(mSurfaceTextureHelper_ == null){
			Logging.e(TAG, "surfaceTextureHelper is null");
			return null;
		}

		return mSurfaceTextureHelper_.getSurface();
	}
	
	public void onVideoDecoderCreated(int rotation, int width, int height) {
		Logging.i(TAG, "onVideoDecoderCreated rotation:"+rotation+" width:"+width+" height:"+height);
		// Example: code 3 gives -270, which GetXYRatio maps as Xratio = yRatio and Yratio = 1 -
		// xRatio.
		mRotation_ = rotation*-90;
		Logging.i(TAG, "set rotation : "+mRotation_);
		if(mNotifyCb_ != null){
			// The rotation notice carries the raw code 0..3, not the degree value stored in
			// mRotation_.
			mNotifyCb_.notify(NotifyCallback.AVN_FIRST_VIDEO_FRAME, 0, ByteBuffer.allocate(0));
			mNotifyCb_.notify(NotifyCallback.AVN_FRAME_ROTATION, rotation, ByteBuffer.allocate(0));
		}
	}
	
	@Override
	public void onFrame(VideoFrame frame) {
		// Frames that arrive after release are discarded here.
		if(mLdCloudSurfaceView_ == null){
			Logging.e(TAG, "onFrame mVideoView is null");
			return;
		}
		mLdCloudSurfaceView_.onFrame(frame);
	}
	
	public void onRenderYuv(int imageWidth, int imageHeight, int ysize, int usize, int vsize) {
		if(mLdCloudSurfaceView_ == null){
			Logging.e(TAG, "onRenderYuv mVideoView is null");
			return;
		}
		// Position 0 and limit set to the plane size expose only the first ysize, usize and vsize
		// bytes of each reused buffer to the I420 wrapper.
		mYBuffer_.position(0);
		mYBuffer_.limit(ysize);
		mYBuffer_.slice();
		mUBuffer_.position(0);
		mUBuffer_.limit(usize);
		mUBuffer_.slice();
		mVBuffer_.position(0);
		mVBuffer_.limit(vsize);
		mVBuffer_.slice();
		I420BufferImpl buffer = new I420BufferImpl(imageWidth, imageHeight, mYBuffer_, mUBuffer_, mVBuffer_);
		// The frame is tagged with the same negative rotation that is used to map touch
		// coordinates.
		VideoFrame videoFrame = new VideoFrame(buffer, mRotation_);
		mLdCloudSurfaceView_.onFrame(videoFrame);
	}
}
