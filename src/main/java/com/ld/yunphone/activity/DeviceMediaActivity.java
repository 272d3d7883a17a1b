/*
 * Hosts a live video stream of a remote cloud phone and relays the user's keys, text and clipboard
 * to that device. The static startActivity overloads store the order id, device id and launch
 * flags in static fields before the activity starts. configViews and initData then ask the
 * presenter for phone info, whose getPhoneInfo callback leads into setPhoneShow. setPhoneShow
 * calls getOrderDetail until orderErrorCode reaches 0, then builds the media helper and plays the
 * stream. While the device reports reboot or reset, orderErrorCode, isTimer and delayMillis drive
 * a polling runnable. Command calls go through afterOrderInfo, which reuses the cached orderInfo
 * or fetches it first.
 */
package com.ld.yunphone.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.baidu.mobstat.StatService;
import com.blankj.utilcode.util.CacheDiskStaticUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.zalrezo.ddy.media.bean.DdyUserInfo;
import com.zalrezo.ddy.media.media.ActionCode;
import com.zalrezo.ddy.media.media.listener.IHwySDKListener;
import com.zalrezo.ddysdk.device.base.constants.DdyDeviceErrorConstants;
import com.zalrezo.ddysdk.device.bean.AppInfo;
import com.zalrezo.ddysdk.device.command.DdyDeviceCommandContract;
import com.zalrezo.ddysdk.device.command.DdyDeviceCommandHelper;
import com.zalrezo.ddysdk.device.media.DdyDeviceMediaContract;
import com.zalrezo.ddysdk.device.media.DdyDeviceMediaHelper;
import com.zalrezo.ddysdk.order.DdyOrderContract;
import com.zalrezo.ddysdk.order.DdyOrderHelper;
import com.zalrezo.ddysdk.order.base.bean.DdyOrderInfo;
import com.zalrezo.ddysdk.order.base.bean.ExtendInfo;
import com.zalrezo.ddysdk.order.base.constants.DdyOrderErrorConstants;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseActivity;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.event.RxBus;
import com.ld.projectcore.router.RouterHelper;
import com.ld.projectcore.utils.LogUtils;
import com.ld.projectcore.utils.ToastUtils;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.view.CustomDialog;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.yunphone.R;
import com.ld.yunphone.fragment.AppListFragment;
import com.ld.yunphone.fragment.UploadImgFragment;
import com.ld.yunphone.fragment.YunUploadFragment;
import com.ld.yunphone.iview.IYunEditView;
import com.ld.yunphone.presenter.YunEditPresenter;
import com.ld.yunphone.view.DragFloatActionButton;
import com.ld.yunphone.view.NewPhoneLeftDialog;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

/**
 * The presenter reports back through the view methods getPhoneInfo, getPhoneError, getYunInstall,
 * requestOrderReboot and changePhone; mPresenter is created in bindRxPresenter.
 */
public class DeviceMediaActivity extends BaseActivity implements IYunEditView.view {


    /**
     * Hidden input field: characters typed into it are sent to the device as text, and it is
     * cleared after each successful send.
     */
    @BindView(R.id.et_text)
    EditText et_text;
    @BindView(R.id.tv_main)
    TextView tv_main;
    @BindView(R.id.tv_main_pic)
    ImageView tv_main_pic;
    @BindView(R.id.vs_phone_error)
    ViewStub mViewStubError;
    @BindView(R.id.rootView)
    RelativeLayout rootView;
    /**
     * Chooses which pair of cache keys, landscape or portrait, holds the floating button position.
     */
    private boolean isLandscape = false;
    /**
     * True until the first landscape switch; putButtonData skips saving once while it is true,
     * then clears it.
     */
    private boolean isFirstLandscape = true;
    /**
     * These launch parameters are static, so they are kept from one launch to the next unless a
     * startActivity overload overwrites them.
     */
    private static String apkUrl;
    private static String apkPname;
    /**
     * When true, finish routes to the home screen first, then resets the flag.
     */
    private static boolean isBack2home;
    private YunEditPresenter mPresenter;
    LinearLayout mFillView;
    private DdyUserInfo ddyUserInfo;
    private AccountApiImpl accountApi;
    private LinearLayout videoContainer;
    private DdyDeviceMediaHelper hwyManager;
    private DdyOrderInfo orderInfo;
    /**
     * Static order and device ids set by startActivity; every SDK call and presenter call in this
     * class reads them.
     */
    private static long orderId;
    private static int deviceId;
    private String userToken = "";
    //订单状态
    private static int orderErrorCode = -1;

    /**
     * Set only when playMedia succeeds; while true, onKeyDown and onKeyUp forward keys to the
     * device.
     */
    private boolean isSuccess = false;
    //失败原因
    private int DdyOrderErrorConstants = 0;
    private boolean statusOut = false;

    public boolean isShowBottomView() {
        return isShowBottomView;
    }

    public void setShowBottomView(boolean showBottomView) {
        isShowBottomView = showBottomView;
    }

    /**
     * Stream bitrates chosen by rateIndexNum. Index 3 selects 800 here, but upPing then replaces
     * the rate with one derived from the ping.
     */
    private int[] sRate = new int[]{1500, 1000, 600, 800};

    public int getRateIndexNum() {
        return rateIndexNum;
    }


    public String getPullStreamRate() {
        return pullStreamRate;
    }

    /**
     * Pushes the new rate to the media helper through changeMedia(false), which does nothing while
     * hwyManager is still null.
     */
    public void setPullStreamRate(String pullStreamRate) {
        this.pullStreamRate = pullStreamRate;
        changeMedia(false);
    }

    /**
     * Starts at the first table entry, "1500"; initData then replaces it with the cached choice.
     */
    private String pullStreamRate = String.valueOf(sRate[0]);

    /**
     * Passed unchanged as the second argument of every setPullStreamRate call on the helper.
     */
    private String h265Rate = "1000";

    /**
     * rateIndexNum must be in 0..3 to index sRate. For example, index 2 gives "600", which is then
     * applied to the stream.
     */
    public void setRateIndexNum(int rateIndexNum) {
        this.rateIndexNum = rateIndexNum;

        setPullStreamRate(String.valueOf(sRate[rateIndexNum]));
    }

    private int rateIndexNum;
    private boolean isShowBottomView = false;
    private RelativeLayout rl_left;
    private FragmentManager fm;
    private NewPhoneLeftDialog mPhoneLeftDialog;
    private View bottomView;
    private String packName = "com.ld.yunstore";

    @BindView(R.id.d_btn)
    DragFloatActionButton d_btn;
    String isMnq;
    private String apkUrlInstall = "https://res.store.example/yunstore/yunstore.apk";
    int timeNum = 0;
    private boolean isTimer = false;
    /**
     * Poll interval for runnable. It is set to 5 s for reboot and 10 s for reset before a poll
     * starts.
     */
    int delayMillis = 2000;//重置重启定时 默认2秒
    Handler handler = new Handler();
    /**
     * Polls phone info while orderErrorCode is 1 (rebooting) or 2 (resetting), rescheduling itself
     * each time. When playback or an order-detail status of 2 sets the code to 0, the next tick
     * does not repost, and the loop ends.
     */
    Runnable runnable = new Runnable() {
        public void run() {
            timeNum++;
            if (orderErrorCode == 1 || orderErrorCode == 2) {
                // isTimer makes later reboot or reset branches skip starting a second poll thread.
                isTimer = true;
                mPresenter.getPhoneInfo(accountApi.getCurSession().sessionId, accountApi.getCurSession().sign, deviceId);
                LogUtils.e("定时 " + timeNum);
                // The first tick runs on the new Thread that started it. Later ticks are posted to
                // handler, which is bound to the thread that built the activity.
                handler.postDelayed(this, delayMillis);
            }
        }
    };
    int num = 0;
    /**
     * Applies the saved button position right away and then twice more at 1 s intervals: num goes
     * 0, 1, 2, giving three runs. Callers reset num to 0 before posting so the count restarts.
     */
    Runnable runnableWH = new Runnable() {
        public void run() {
            LogUtils.e(TAG, "执行num=" + num);
            if (num < 3) {
                setButtonSeat();
                num++;
                handler.postDelayed(this, 1000);
            }
        }
    };

    public static final String TAG = "YUN_DEBUG";
    public static final long TIME_INTERVAL = 1000L;
    /**
     * Time of the last accepted showLeftDialog call, used for the 1 s debounce.
     */
    long mLastClickTime = 0;

    /**
     * Cache keys for the saved button coordinates; the _L keys are used in landscape.
     */
    public static final String BUTTON_X = "DragFloatActionButtonX";
    public static final String BUTTON_Y = "DragFloatActionButtonY";
    public static final String BUTTON_X_L = "DragFloatActionButtonXL";
    public static final String BUTTON_Y_L = "DragFloatActionButtonYL";

    private PhoneRsp.RecordsBean phoneView;
    private static boolean isRunApp;
    public static final String SAVE_USER_INFO_STRING = "save_user_info_string_yun_phone";

    /**
     * Accumulates "package;" for each non-system app every time getAppsInfo succeeds.
     * controlUpload writes it to the cache.
     */
    private StringBuilder packNames = new StringBuilder();


    /**
     * 恢复保存的按钮位置，靠向较近的一侧
     */
    private void setButtonSeat() {
        // Without the button view there is nothing to position.
        if (d_btn == null) {
            return;
        }
        float x = 0;
        float y;
        try {
            if (isLandscape) {
                // A missing key yields "-1", which makes x negative, so the position is not
                // restored.
                x = Float.parseFloat(CacheDiskStaticUtils.getString(BUTTON_X_L, "-1"));
                y = Float.parseFloat(CacheDiskStaticUtils.getString(BUTTON_Y_L, "-1"));
            } else {
                x = Float.parseFloat(CacheDiskStaticUtils.getString(BUTTON_X, "-1"));
                y = Float.parseFloat(CacheDiskStaticUtils.getString(BUTTON_Y, "-1"));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            y = 0;
        }
        if (x >= 0) {
            // Snaps to the nearer side. With a screen width of 1080 and a saved x of 700, 700 >=
            // 540, so x becomes 1080 minus the button width; a saved x of 200 becomes 0.
            if (x >= d_btn.getScreenWidth() / 2) {
                d_btn.setX(d_btn.getScreenWidth() - d_btn.getWidth());
            } else {
                d_btn.setX(0);
            }
            // Keeps y on screen. A saved y at or past the screen height is pulled up so the
            // button's bottom meets the bottom edge.
            if (y >= d_btn.getScreenHeight()) {
                d_btn.setY(d_btn.getScreenHeight() - d_btn.getHeight());
            } else {
                d_btn.setY(y);
            }
        }
    }


    /**
     * Plain launch: clears isBack2home, isRunApp and orderErrorCode so the new session starts
     * unknown (-1) and fetches order detail first.
     */
    public static void startActivity(Context context, long mOrderId, int deviceId) {
        Intent starter = new Intent(context, DeviceMediaActivity.class);
        orderId = mOrderId;
        DeviceMediaActivity.deviceId = deviceId;
        isBack2home = false;
        isRunApp = false;
        orderErrorCode = -1;
        LogUtils.e("orderId=" + orderId);
        context.startActivity(starter);
    }

    /**
     * Leaves isRunApp, apkUrl and apkPname as they were from any earlier launch.
     */
    public static void startActivity(Context context, long mOrderId, int deviceId, boolean is2Home) {
        Intent starter = new Intent(context, DeviceMediaActivity.class);
        orderId = mOrderId;
        DeviceMediaActivity.deviceId = deviceId;
        isBack2home = is2Home;
        orderErrorCode = -1;
        context.startActivity(starter);
    }

    /**
     * Also stores apkUrl and apkPname in the static fields.
     */
    public static void startActivity(Context context, long mOrderId, int deviceId, boolean is2Home, String url, String pname) {
        Intent starter = new Intent(context, DeviceMediaActivity.class);
        orderId = mOrderId;
        DeviceMediaActivity.deviceId = deviceId;
        isBack2home = is2Home;
        apkUrl = url;
        apkPname = pname;
        orderErrorCode = -1;
        context.startActivity(starter);
    }

    /**
     * With isRun true and a non-empty pname, initData launches that package on the device once
     * order info is available.
     */
    public static void startActivity(Context context, long mOrderId, int deviceId, boolean is2Home, String pname, boolean isRun) {
        Intent starter = new Intent(context, DeviceMediaActivity.class);
        orderId = mOrderId;
        DeviceMediaActivity.deviceId = deviceId;
        isBack2home = is2Home;
        apkPname = pname;
        isRunApp = isRun;
        orderErrorCode = -1;
        context.startActivity(starter);
    }


    @Override
    public int getLayoutResId() {

        return R.layout.activity_device_media;

    }


    @Override
    public void configViews() {
        // The cached flag wins. If it is absent, the flag is "0" when the library file exists and
        // "1" otherwise; isMnq later caches the value it picks.
        isMnq = CacheDiskStaticUtils.getString("yun_phone_is_mnq");
        if (TextUtils.isEmpty(isMnq)) {
            if (new File("/system/lib/libldutils.so").exists()) {
                isMnq = "0";
            } else {
                isMnq = "1";
            }
        }

        // In mode "0" the hidden field is shown and the soft keyboard is requested as visible.
        if ("0".equals(isMnq)) {
            et_text.setVisibility(View.VISIBLE);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        } else {
            et_text.clearFocus();
        }
        accountApi = new AccountApiImpl();
        //判断是否登录
        if (!accountApi.isLogin()) {
            RouterHelper.toLogin();
            finish();
        }
        // Restarts the three-pass button restore.
        num = 0;
        handler.post(runnableWH);

        initView();
    }

    @Override
    public void initData() {
        // runApp waits on afterOrderInfo, so the launch happens only after order detail arrives.
        if (isRunApp && !TextUtils.isEmpty(apkPname)) {
            runApp(apkPname);
        }

        if (AccountApiImpl.getInstance().isLogin()) {
            //查询云机信息
            mPresenter.getPhoneInfo(AccountApiImpl.getInstance().getCurSession().sessionId, AccountApiImpl.getInstance().getCurSession().sign, deviceId);
        }


        // Restores the saved quality index, default "0", giving "1500". A cached index outside
        // 0..3 would overflow sRate.
        rateIndexNum = Integer.parseInt(CacheDiskStaticUtils.getString("yun_phone_stream_rate", String.valueOf(0)));
        pullStreamRate = String.valueOf(sRate[rateIndexNum]);
        // hwyManager is usually still null here, so this only takes effect if the stream is
        // already built.
        changeMedia(false);
        //获取app列表
        getAppsInfo();
    }


    /**
     * Saves a DdyUserInfo as JSON in SPUtils under SAVE_USER_INFO_STRING; getTestUserInfo reads it
     * back.
     */
    private void updateUserInfo() {


        DdyUserInfo ddyUserInfo = new DdyUserInfo();
        ddyUserInfo.UCID = "YOUR_UCID";
        ddyUserInfo.OrderId = orderId;

        SPUtils.getInstance().put(SAVE_USER_INFO_STRING, GsonUtils.toJson(ddyUserInfo));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Records the orientation per device under "yun_phone_config" plus deviceId as "1" for
        // landscape and "0" for portrait.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横向
            isLandscape = true;
            if (d_btn == null) {
                // The button is looked up again when the bound reference is null.
                d_btn = findViewById(R.id.d_btn);
            }
            d_btn.handleConfigurationChanged();
            CacheDiskStaticUtils.put("yun_phone_config" + deviceId, "1");
        } else {
            //竖向
            isLandscape = false;
            d_btn.handleConfigurationChanged();
            CacheDiskStaticUtils.put("yun_phone_config" + deviceId, "0");
        }
        // Runs after isLandscape has flipped, so the current coordinates go under the new
        // orientation's keys. The first landscape switch is the exception, because
        // isFirstLandscape skips it.
        putButtonData();
        num = 0;
        handler.post(runnableWH);
    }


    //获取云手机信息
    @Override
    public void getPhoneInfo(PhoneRsp.RecordsBean view) {
        // useStatus 0 marks the device as expired: an error text is shown and playback is not
        // attempted.
        if (view.useStatus == 0) {
            tv_main.setText("该设备已失效");
            tv_main.setVisibility(View.VISIBLE);
            tv_main_pic.setVisibility(View.VISIBLE);
        } else {
            phoneView = view;
            // Caches the phone record under "yun_phone" plus its orderId before starting display.
            CacheDiskStaticUtils.put("yun_phone" + phoneView.orderId, phoneView);
            statusOut = false;
            setPhoneShow(false);
        }
    }


    /**
     * 获取订单信息，播放云手机
     *
     * @param isChangeNewPhone 是否切换了新的云手机
     */
    private void setPhoneShow(boolean isChangeNewPhone) {
        // orderErrorCode values: -1 not yet known, 0 running, 1 rebooting, 2 resetting.
        LogUtils.e(TAG, "显示云手机 orderErrorCode=" + orderErrorCode);
        // Unless the order is known to be running, this fetches order detail with a null callback.
        // Status 2 then sets the code to 0 and calls back into this method, so the second pass
        // reaches playback.
        if (orderErrorCode != 0) {
            //获取订单信息
            getOrderDetail(null);
            return;
        }

        // The helper is built once, or torn down and rebuilt when switching to another phone.
        if (hwyManager == null || isChangeNewPhone) {
            //获取到订单信息之后开始初始化SDK
            if (hwyManager != null) {
                hwyManager.uninit();
                hwyManager = null;
            }
            hwyManager = new DdyDeviceMediaHelper(this);
            // ddyUserInfo is created once and reused across rebuilds.
            if (ddyUserInfo == null) {
                ddyUserInfo = new DdyUserInfo();
                ddyUserInfo.OrderId = orderId;
                ddyUserInfo.UCID = "YOUR_UCID";
            }
            initHwyManager(ddyUserInfo);


            //设置输入法
            if (TextUtils.isEmpty(isMnq)) {
                if (new File("/system/lib/libldutils.so").exists()) {
                    isMnq("1", "0");
                } else {
                    isMnq("2", "1");
                }
            } else if (isMnq.equals("0")) {
                isMnq("1", "0");
            } else {
                isMnq("2", "1");
            }

            //获取输入法
            getInput(isChangeNewPhone);

        }
        String ucid = ddyUserInfo.UCID;


        // The current rate is applied before every play request.
        hwyManager.setPullStreamRate(pullStreamRate, h265Rate);
        hwyManager.playMedia(orderId, ucid, userToken, new DdyDeviceMediaContract.Callback() {
            @Override
            public void success(Object data) {
                // On success, orderErrorCode becomes 0, so a running poll stops at its next tick,
                // and isSuccess turns on key forwarding.
                timeNum = 100;
                DdyOrderErrorConstants = 0;
                orderErrorCode = 0;
                isSuccess = true;
                if (isChangeNewPhone) {
                    ToastUtils.showSingleToast("切换" + phoneView.note + "成功");
                }
            }

            @Override
            public void failuer(DdyDeviceErrorConstants errcode, String errmsg) {
                LogUtils.e(TAG, "errcode=" + errcode + ",提示语：" + errmsg + ";orderId=" + orderId);
                if (isChangeNewPhone) {
                    ToastUtils.showSingleToast("切换失败");
                }
                // The failure message is expected to be JSON with "msg" and
                // "DdyOrderErrorConstants". Error 7 means reboot when the message mentions 重启, and
                // reset otherwise. Each starts a poll at 5 s or 10 s intervals. A non-JSON message
                // lands in the catch block and is shown as it is.
                try {
                    JSONObject jsonObject = new JSONObject(errmsg);
                    String msg = jsonObject.optString("msg");
                    setTvMain(msg);
                    DdyOrderErrorConstants = jsonObject.optInt("DdyOrderErrorConstants");
                    LogUtils.e("提示语 DdyOrderErrorConstants=" + DdyOrderErrorConstants);
                    // The reboot text is written first; in the reset branch it is replaced by the
                    // reset text.
                    if (7 == DdyOrderErrorConstants) {
                        tv_main.setText("设备重启中，预计需要3-15分钟");
                        if (msg.contains("重启")) {
                            orderErrorCode = 1;
                            delayMillis = 1000 * 5;
                            if (!isTimer) {
                                timeNum = 0;
                                // Starts a poll only when none is running; delayMillis is set just
                                // before so the first repost uses the right interval.
                                new Thread(runnable).start();
                            }
                        } else {
                            tv_main.setText("设备重置中，预计需要3-15分钟");
                            orderErrorCode = 2;
                            delayMillis = 1000 * 10;
                            if (!isTimer) {
                                timeNum = 0;
                                new Thread(runnable).start();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    setTvMain(errmsg);
                }
            }
        });
    }

    /**
     * 初始化
     */
    private void initHwyManager(DdyUserInfo ddyUserInfo) {

        IHwySDKListener hwySDKListener = new IHwySDKListener() {
            @Override
            public void actionCodeCallback(int code, String reason) {
                LogUtils.d(TAG, "actionCodeCallback()" + " code:" + code + " value:" + reason);

                // Error-exit action codes and 8002 close the activity, 8001 and 8004 are ignored,
                // and every other code is shown with the code appended to the reason.
                if (ActionCode.isErrExitAction(code) || code == 8002) {
                    finish();
                } else if (code == 8001
                        || code == 8004) {

                } else {
                    setTvMain(reason + code);
                }
            }

            @Override
            public void upPing(String ping) {
                // For fixed quality indexes 0 to 2, each ping report re-applies the chosen rate.
                if (getRateIndexNum() != 3) {
                    if (hwyManager != null) {
                        hwyManager.setPullStreamRate(getPullStreamRate(), h265Rate);
                    }
                } else {
                    // Index 3 is adaptive. The ping string is split on "/" and the second field is
                    // read when there are at least three fields.
                    String[] p = ping.split("\\/");
                    if (p.length > 2) {
                        Double p1 = Double.parseDouble(p[1]);
                        // At or below 100 the rate is "1500", below 200 it is "1000", below 400 it
                        // is 800 minus the ping, and from 400 up it is "200". For example, a ping
                        // of 250 gives "550.0", because a Double is concatenated.
                        if (p1 <= 100) {
                            pullStreamRate = "1500";
                        } else if (p1 > 100 && p1 < 200) {
                            pullStreamRate = "1000";
                        } else if (p1 >= 200 && p1 < 400) {
                            pullStreamRate = (800 - p1) + "";
                        } else {
                            pullStreamRate = "200";
                        }
                        // changeMedia(false) only pushes the new rate to the helper; it does not
                        // restart the stream.
                        changeMedia(false);
                    } else {
                        hwyManager.setPullStreamRate(getPullStreamRate(), h265Rate);
                    }
                }


            }

            @Override
            public void autoRotateScreen(int orientation) {
                Log.d(TAG, "autoRotateScreen()" + " rotate:" + orientation);
            }

            @Override
            public void toExtendBuy(ExtendInfo extendinfo) {
                LogUtils.e("ExtendBuy" + extendinfo.OrderId + ";=" + extendinfo.ServiceName + ";ServiceDesc=" + extendinfo.ServiceDesc);
            }

            @Override
            public void upCallPhone(String number) {
                LogUtils.d(TAG, "upCallPhone()" + " num:" + number);
            }

            @Override
            public void upMessageInfo(String number, String body) {
                LogUtils.d(TAG, "upMessageInfo()" + " num:" + number + ", msg:" + body);
            }

            @Override
            public void upClipboard(String text) {
                LogUtils.d(TAG, "upClipboard()" + " value:" + text);
            }

            @Override
            public void upFps(String fps) {
            }
        };

        // init returns false when the SDK refuses setup; the stream cannot play after that.
        if (!hwyManager.init(ddyUserInfo, hwySDKListener, videoContainer, false)) {
            ToastUtils.showSingleToast("初始化失败，详见logcat");
        }
    }


    /**
     * 加入q群
     *
     * @return 是否成功打开手Q
     */
    public boolean joinQQGroup() {
        // Returns true once an activity accepts the deep link. If no installed app handles it,
        // startActivity throws, and this shows a toast and returns false.
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3DYOUR_QQ_GROUP_KEY"));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            ToastUtils.showSingleToast("未安装手Q或安装的版本不支持");
            return false;
        }
    }

    private void putButtonData() {
        //保存按钮位置
        if (isLandscape && isFirstLandscape) {
            LogUtils.e(TAG, isLandscape + "保存按钮位置：isLandscape=" + isLandscape + "；isFirstLandscape=" + isFirstLandscape);
            isFirstLandscape = false;
        } else {
            LogUtils.e(TAG, isLandscape + "保存按钮位置：getX=" + d_btn.getX() + "；getY=" + d_btn.getY());
            float x = d_btn.getX();
            float y = d_btn.getY();
            // Clamps to the screen. With a width of 1080, a button width of 150 and x at 1100, the
            // stored x is 930.
            if (x >= d_btn.getScreenWidth()) x = d_btn.getScreenWidth() - d_btn.getWidth();
            if (y >= d_btn.getScreenHeight()) y = d_btn.getScreenHeight() - d_btn.getHeight();
            if (isLandscape) {

                // Stored as a float string such as "930.0", which setButtonSeat reads back with
                // Float.parseFloat.
                CacheDiskStaticUtils.put(BUTTON_X_L, "" + x);
                CacheDiskStaticUtils.put(BUTTON_Y_L, "" + y);

            } else {
                CacheDiskStaticUtils.put(BUTTON_X, "" + x);
                CacheDiskStaticUtils.put(BUTTON_Y, "" + y);

            }
        }
    }

    @Override
    public RxPresenter bindRxPresenter() {
        // This is the only place mPresenter is assigned; every presenter call in this class
        // depends on it.
        mPresenter = new YunEditPresenter();
        mPresenter.attachView(this);
        return mPresenter;
    }


    private void initView() {
        videoContainer = findViewById(R.id.videoContainer);
        bottomView = findViewById(R.id.bottomView);
        String yun_phone_bottom_view = CacheDiskStaticUtils.getString("yun_phone_bottom_view", "0");

        // The bar is shown for the default "0" and hidden for "1"; controlShowView writes the same
        // key.
        if ("0".equals(yun_phone_bottom_view)) {
            setShowBottomView(true);
            bottomView.setVisibility(View.VISIBLE);
        } else {
            setShowBottomView(false);
            bottomView.setVisibility(View.GONE);
        }


        et_text.addTextChangedListener(new TextWatcher() {

            String beforeText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Captured before each edit so afterTextChanged can compute what was added.
                beforeText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String s1 = s.toString();
                // Only growth is sent. For example, "ab" becoming "abc" sends "c". Deletions go to
                // the device through the DEL key path in onKeyDown.
                if (s1.length() > beforeText.length()) {//增加了字符

                    String text = s1.replace(beforeText, "");
                    DdyDeviceCommandHelper.getInstance().inputText(orderInfo, text, new DdyDeviceCommandContract.Callback<Integer>() {
                        @Override
                        public void success(Integer data) {
                            LogUtils.e(data + "键盘s.toString()=" + s.toString());
                            // Clearing the field fires this watcher again with shorter text, so
                            // nothing further is sent.
                            et_text.setText("");
                            // Focus is requested again in every mode except "1", so the next
                            // keystroke still lands in this field.
                            if (!"1".equals(isMnq) && TextUtils.isEmpty(et_text.getText().toString())) {
                                et_text.setFocusable(true);
                                et_text.setFocusableInTouchMode(true);
                                et_text.requestFocus();
                            }
                        }

                        @Override
                        public void failuer(DdyDeviceErrorConstants errcode, String errmsg) {
                            LogUtils.e("键盘s=" + errmsg);
                        }
                    });
                }
            }
        });
        //获取粘贴板内容
        getClipBoard();
        // The initial orientation is taken from the screen size, since no configuration change has
        // been delivered yet.
        if (d_btn.getScreenHeight() < d_btn.getScreenWidth()) {
            isLandscape = true;
        } else {
            isLandscape = false;
        }
        // A tap opens the side dialog and docks the button to an edge.
        d_btn.setOnClickListener(() -> {
            showLeftDialog();
            d_btn.toSide();
        });

    }

    public void showLeftDialog() {
        if (isFinishing()) {
            return;
        }
        // Ignores taps within 1 s of the last accepted one.
        if (System.currentTimeMillis() - mLastClickTime < TIME_INTERVAL) {
            return;
        }
        mLastClickTime = System.currentTimeMillis();
        // The dialog is built once. If phoneView has not loaded yet, it gets card type 0 and a
        // null note and alias.
        if (mPhoneLeftDialog == null) {
            fm = getSupportFragmentManager();
            mPhoneLeftDialog = new NewPhoneLeftDialog(this, phoneView == null ? 0 : phoneView.cardType, orderId, deviceId,
                    phoneView == null ? null : phoneView.note, phoneView == null ? null : phoneView.alias);
            mPhoneLeftDialog.setVirtualKeyHidden(isShowBottomView());
            // A quality choice in the dialog goes to setRateIndexNum, which updates the stream
            // rate.
            mPhoneLeftDialog.setQualityChangeListener(this::setRateIndexNum);
            mPhoneLeftDialog.setViewClickListener(new NewPhoneLeftDialog.ViewClickListener() {
                @Override
                public void click(View v) {
                    int i = v.getId();
                    if (i == R.id.upload) {
                        mPhoneLeftDialog.dismiss();
                        needLoginJumpCommonActivity("上传管理", YunUploadFragment.class);
                    } else if (i == R.id.restart) {
                        StatService.onEvent(mContext, "ynb_reset", "重启_云手机内部的次数");
                        requestOrderReboots();
                    } else if (i == R.id.exit) {
                        mPhoneLeftDialog.dismiss();
                        exitPhone();
                    } else if (i == R.id.tv_show_or_hide_virtual_key) {
                        if (isShowBottomView()) {
                            setShowBottomView(false);
                        } else {
                            setShowBottomView(true);
                        }
                        controlShowView();
                    }
                }
            });
        }
        // A visible dialog is left alone. One that is not yet added is attached with
        // commitAllowingStateLoss, so no state-loss exception is thrown after onSaveInstanceState.
        if (mPhoneLeftDialog.isVisible()) {
            return;
        }
        if (!mPhoneLeftDialog.isAdded()) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(mPhoneLeftDialog, "fragment_left_dialog");
            ft.commitAllowingStateLoss();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 10001 rebuilds accountApi so later calls read the current session.
        if (requestCode == 10001) {
            accountApi = new AccountApiImpl();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the stream and the command helper first, then dismisses the dialog and removes
        // both runnables from the handler.
        uninitData();
        if (mPhoneLeftDialog != null) {
            mPhoneLeftDialog.dismiss();
            mPhoneLeftDialog = null;
        }
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(runnableWH);
        runnable = null;
        runnableWH = null;
        // timeNum is set to 100, the same value playback success sets.
        timeNum = 100;

    }


    public DdyUserInfo getTestUserInfo() {

        // Reads the JSON saved by updateUserInfo. When it is empty, this shows the order error and
        // returns null.
        String userInfoString = SPUtils.getInstance().getString(SAVE_USER_INFO_STRING);
        if (TextUtils.isEmpty(userInfoString)) {
            ToastUtils.showSingleToast("设备订单信息异常");
            tv_main.setText("设备订单信息异常");
            tv_main.setVisibility(View.VISIBLE);
            tv_main_pic.setVisibility(View.VISIBLE);
            return null;
        }
        return GsonUtils.fromJson(userInfoString, DdyUserInfo.class);
    }


    private void getAppsInfo() {
        // Once order info is known, collects the device's non-system apps and sends them to the
        // presenter's getYunInstall.
        afterOrderInfo(false, new OrderinfoSuccess() {
            @Override
            public void onGetOrderInfo(DdyOrderInfo orderinfo) {
                DeviceMediaActivity.this.orderInfo = orderinfo;
                DdyDeviceCommandHelper.getInstance().getAppsInfo(DeviceMediaActivity.this.orderInfo, new DdyDeviceCommandContract.Callback<List<AppInfo>>() {
                    @Override
                    public void success(List<AppInfo> data) {
                        JsonArray jsonArray = new JsonArray();
                        for (int i = 0; i < data.size(); i++) {
                            AppInfo appInfo = data.get(i);
                            if (!appInfo.isSystem) {
                                LogUtils.e("deviceId=" + deviceId + ";name=" + appInfo.name + ";packageName=" + appInfo.packageName);
                                // Each entry carries uid, version, deviceId, packageName and
                                // appName; a failed app query sends nothing.
                                JsonObject jsonObject = new JsonObject();
                                jsonObject.addProperty("uid", UserSession.getInstance().getUserId());
                                jsonObject.addProperty("version", appInfo.versionCode);
                                jsonObject.addProperty("deviceId", deviceId);
                                jsonObject.addProperty("packageName", appInfo.packageName);
                                jsonObject.addProperty("appName", appInfo.name);
                                packNames.append(appInfo.packageName + ";");
                                jsonArray.add(jsonObject);
                            }
                        }
                        mPresenter.getYunInstall(jsonArray);
                    }

                    @Override
                    public void failuer(DdyDeviceErrorConstants errcode, String errmsg) {

                    }
                });
            }
        });
    }

    /**
     * Callback that afterOrderInfo and getOrderDetail use to hand over the order info.
     */
    public interface OrderinfoSuccess {
        void onGetOrderInfo(DdyOrderInfo orderinfo);
    }

    @Override
    public void getYunInstall(int install) {
    }


    /**
     * Every call re-applies the rate. Only with isToast does it also ask the SDK to change the
     * media and show a toast; every call in this class passes false.
     */
    private void changeMedia(boolean isToast) {
        if (hwyManager == null) {
            return;
        }
        hwyManager.setPullStreamRate(pullStreamRate, h265Rate);
        if (isToast) {
            hwyManager.changeMedia(orderId, "YOUR_UCID", userToken, new DdyDeviceMediaContract.Callback() {
                @Override
                public void success(Object data) {
                    LogUtils.e(TAG, "切换分辨率成功");
                    ToastUtils.showSingleToast("切换分辨率成功,请重启云手机!");
                }

                @Override
                public void failuer(DdyDeviceErrorConstants errcode, String errmsg) {
                    LogUtils.e(TAG, "切换分辨率失败" + errmsg);
                }
            });
        }

    }

    @Override
    public void requestOrderReboot() {
        ToastUtils.showSingleToast("重启中...");
        finish();
    }


    @Override
    public void changePhone() {
        // Sends event 11 with -1 on RxBus; requestOrderReboots sends 11 with 0.
        RxBus.getInstance().send(11, -1);
        finish();
    }

    /**
     * 设置主页面
     *
     * @param msg
     */
    private void setTvMain(String msg) {
        // Empty messages are ignored. The checks run in order, so a message containing "connect"
        // always shows the connection error, even if it also matches a later case.
        if (TextUtils.isEmpty(msg)) return;
        if (msg.contains("connect")) {
            tv_main.setText("连接服务器出现异常");
        } else if (msg.contains("ddyun")) {
            // Masks one substring with "***" before display.
            String replace = msg.replace("ddyun", "***");
            tv_main.setText(replace);
        } else if (msg.contains("code=4") || msg.contains("编码服务器")) {
            String concat = msg.concat("\n 请稍候再重进试试");
            tv_main.setText(concat);
        } else {
            tv_main.setText(msg);
        }
        tv_main.setVisibility(View.VISIBLE);
        tv_main_pic.setVisibility(View.VISIBLE);
    }


    private void viewStubHide() {
        // Hides the error stub and the fill view, each only if present.
        if (mViewStubError != null) {
            mViewStubError.setVisibility(View.GONE);
        }
        if (mFillView != null) {
            mFillView.setVisibility(View.GONE);
        }
    }

    @Override
    public void getPhoneError(String message) {
        setTvMain(message);
    }


    /**
     * 释放资源
     */
    private void uninitData() {
        //释放视频资源
        if (hwyManager != null) {
            // The helper is nulled after uninit so later key handlers hit the NullPointerException
            // catch instead of reusing a released helper.
            hwyManager.uninit();
            hwyManager = null;
        }
        DdyDeviceCommandHelper.getInstance().uninit();
    }

    public void showDialog(String message) {
        CustomDialog customDialog = new CustomDialog(this, new CustomDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // Confirming asks the presenter to switch phones; its changePhone callback posts
                // an RxBus event and finishes.
                mPresenter.changePhone(accountApi.getCurSession().sessionId, accountApi.getCurSession().sign, deviceId);
            }

            @Override
            public void onCancel() {
            }
        });
        customDialog.setTitle("温馨提示");
        customDialog.setMessage(message);
        customDialog.show();
    }


    private void isMnq(String input, String isMnq) {
        // Only a cached value other than "1" makes the hidden field visible.
        if (!"1".equals(isMnq)) {
            if (et_text != null) {
                et_text.setVisibility(View.VISIBLE);
            }
        }
        // Needs hwyManager to exist, so it is called only right after the helper is built in
        // setPhoneShow.
        hwyManager.setImeType(input);//1 表示模拟器环境，2 表示手机环境
        CacheDiskStaticUtils.put("yun_phone_is_mnq", isMnq);
    }


    @Override
    public void onPause() {

        // Saves the button position on every pause, before super.onPause.
        putButtonData();
        LogUtils.e(TAG, isLandscape + "保存按钮位置：onPause");
        super.onPause();
    }


    /**
     * Once order info is known, calls inputText with a null text; the result is only logged.
     */
    private void getInput(boolean isChangeNewPhone) {
        afterOrderInfo(isChangeNewPhone, new OrderinfoSuccess() {
            @Override
            public void onGetOrderInfo(DdyOrderInfo orderinfo) {
                DeviceMediaActivity.this.orderInfo = orderinfo;
                String text = null;
                DdyDeviceCommandHelper.getInstance().inputText(orderInfo, text, new DdyDeviceCommandContract.Callback<Integer>() {
                    @Override
                    public void success(Integer data) {

                        LogUtils.e("键盘text=" + text);
                    }

                    @Override
                    public void failuer(DdyDeviceErrorConstants errcode, String errmsg) {

                    }
                });

            }
        });
    }

    /**
     * Sends the app-switch key. Before the stream is built hwyManager is null, and the resulting
     * NullPointerException is only logged.
     */
    public void keyEventMenu(View view) {
        try {
            hwyManager.doKeyEvent(orderId, KeyEvent.KEYCODE_APP_SWITCH);
        } catch (NullPointerException e) {
            LogUtils.e(TAG, "e.getMessage=" + e.getMessage());
        }
    }

    public void keyEventHome(View view) {
        try {
            hwyManager.doKeyEvent(orderId, KeyEvent.KEYCODE_HOME);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        // Every exit path in this class calls finish, so setting isBack2home sends each of them
        // home. The flag is cleared so a repeated finish routes only once.
        if (isBack2home) {
            RouterHelper.toHome();
            isBack2home = false;
        }
        super.finish();
    }


    public void keyEventVolumeUp(View view) {
        buttonKey(KeyEvent.KEYCODE_VOLUME_UP);
    }

    /**
     * Sends any key code through the media helper; a null helper is caught and logged.
     */
    private void buttonKey(int volumeUp) {
        LogUtils.e(TAG, "buttonKey=" + volumeUp);
        try {
            hwyManager.doKeyEvent(orderId, volumeUp);
        } catch (NullPointerException e) {
            LogUtils.e(e.getMessage());
        }
    }

    public void keyEventVolumeDOWN(View view) {
        buttonKey(KeyEvent.KEYCODE_VOLUME_DOWN);
    }

    public void keyEventBack(View view) {
        buttonKey(KeyEvent.KEYCODE_BACK);
    }

    public void exitPhone() {
        finish();
    }

    public void controlShowView(View view) {
        controlShowView();

    }

    /**
     * Hidden is saved as "1" and shown as "0", matching what initView reads at startup.
     */
    public void controlShowView() {
        if (bottomView.getVisibility() == View.VISIBLE) {
            bottomView.setVisibility(View.GONE);
            CacheDiskStaticUtils.put("yun_phone_bottom_view", "1");
            setShowBottomView(false);
        } else {
            bottomView.setVisibility(View.VISIBLE);
            CacheDiskStaticUtils.put("yun_phone_bottom_view", "0");
            setShowBottomView(true);

        }
    }

    public void controlUpload() {
        // Clears isBack2home before leaving for the app list, and stores the package list for that
        // screen.
        isBack2home = false;
        CacheDiskStaticUtils.put("yun_phone_device_packages", packNames.toString());
        Bundle bundle = new Bundle();
        // The app list opens with the install flag set, plus the current order and device ids.
        bundle.putBoolean("yun_phone_install_now", true);
        bundle.putLong("yun_phone_order_id", orderId);
        bundle.putInt("yun_phone_device_id", deviceId);
        jumpCommonActivity("应用列表", AppListFragment.class, bundle);
        if (mPhoneLeftDialog != null) {
            mPhoneLeftDialog.dismiss();
        }
    }


    public void ImgUpload(View view) {
        // Opens the image list for the current order and device.
        Bundle bundle = new Bundle();
        bundle.putLong("yun_phone_order_id", orderId);
        bundle.putInt("yun_phone_device_id", deviceId);
        jumpCommonActivity("图片列表", UploadImgFragment.class, bundle);
    }

    public void requestOrderReboots() {
        // 请求云机重启
        DdyOrderHelper.getInstance().requestOrderReboot((int) orderId, "YOUR_UCID", new DdyOrderContract.Callback() {
            @Override
            public void onSuccess(Object resp) {
                // On success, shows a toast, sends RxBus event 11 with 0 and closes; on failure,
                // shows the reason text.
                ToastUtils.showSingleToast("重启中...");
                RxBus.getInstance().send(11, 0);
                finish();
            }

            @Override
            public void onFail(DdyOrderErrorConstants reason, String reasonMsg) {
                ToastUtils.showSingleToast(reasonMsg);
            }
        });
    }

    /**
     * Once the stream is up, every key press except Enter is forwarded to the device; Enter is sent
     * from onKeyUp. Before that, the volume keys are sent through doKeyEvent. They are always
     * consumed, so local volume does not change.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Forwarding is asynchronous. On success, unless the mode is "1", BACK closes the activity
        // and every other key moves focus back to the hidden field.
        if (isSuccess && keyCode != KeyEvent.KEYCODE_ENTER) {
            DdyDeviceCommandHelper.getInstance().inputKeyEvent(orderInfo, keyCode, new DdyDeviceCommandContract.Callback<Integer>() {
                @Override
                public void success(Integer data) {
                    if (!"1".equals(isMnq)) {
                        LogUtils.e("键盘keyCode=" + keyCode);
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            finish();
                        } else if (keyCode == KeyEvent.KEYCODE_DEL) {
                            et_text.setFocusable(true);
                            et_text.setFocusableInTouchMode(true);
                            et_text.requestFocus();
                        } else {

                            et_text.setFocusable(true);
                            et_text.setFocusableInTouchMode(true);
                            et_text.requestFocus();
                        }
                    }

                }

                @Override
                public void failuer(DdyDeviceErrorConstants errcode, String errmsg) {

                }
            });

        }
        // Volume keys are always consumed. While streaming they reach the device through
        // inputKeyEvent above; before that, through doKeyEvent on the helper.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (!isSuccess) buttonKey(KeyEvent.KEYCODE_VOLUME_UP);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (!isSuccess) buttonKey(KeyEvent.KEYCODE_VOLUME_DOWN);
                return true;
            default:
                //不做处理
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // super.onKeyUp runs first. Its result is returned only for keys not handled below or when
        // the stream is not up.
        boolean onKeyUp = super.onKeyUp(keyCode, event);
        LogUtils.e(" onKeyUp keyCode=" + keyCode);
        if (isSuccess) {
            switch (keyCode) {
                // While streaming, BACK closes the activity right away and is consumed.
                case KeyEvent.KEYCODE_BACK:
                    finish();
                    return true;
                case KeyEvent.KEYCODE_ENTER:
                    // In this callback keyCode is always ENTER, so the BACK and DEL checks never
                    // match, and focus moves back to the hidden field unless the mode is "1".
                    DdyDeviceCommandHelper.getInstance().inputKeyEvent(orderInfo, keyCode, new DdyDeviceCommandContract.Callback<Integer>() {
                        @Override
                        public void success(Integer data) {
                            if (!"1".equals(isMnq)) {
                                LogUtils.e("键盘keyCode=" + keyCode);
                                if (keyCode == KeyEvent.KEYCODE_BACK) {
                                    finish();
                                } else if (keyCode == KeyEvent.KEYCODE_DEL) { //删除
                                    et_text.setFocusable(true);
                                    et_text.setFocusableInTouchMode(true);
                                    et_text.requestFocus();
                                } else {

                                    et_text.setFocusable(true);
                                    et_text.setFocusableInTouchMode(true);
                                    et_text.requestFocus();
                                }

                            }
                        }

                        @Override
                        public void failuer(DdyDeviceErrorConstants errcode, String errmsg) {

                        }
                    });
                    return true;
                default:
                    //不做处理
                    break;
            }
        }

        return onKeyUp;
    }

    /**
     * 执行app
     *
     * @param packageName 包名
     */
    public void runApp(String packageName) {
        // Starts the package with no activity name or parameter. It uses the orderInfo field,
        // which getOrderDetail sets before calling back.
        afterOrderInfo(false, new OrderinfoSuccess() {
            @Override
            public void onGetOrderInfo(DdyOrderInfo orderinfo) {
                String activityName = null;
                String param = null;
                DdyDeviceCommandHelper.getInstance().runApp(orderInfo, packageName, activityName, param);
            }
        });
    }

    /**
     * 获取粘贴板内容
     */
    private void getClipBoard() {
        afterOrderInfo(false, new OrderinfoSuccess() {
            @Override
            public void onGetOrderInfo(DdyOrderInfo orderinfo) {
                // Nothing is sent when there is no clip or when the first item has no text.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = clipboard.getPrimaryClip();
                if (clipData == null) {
                    return;
                }
                CharSequence clipText = clipData.getItemAt(0).getText();
                if (clipText == null) {
                    return;
                }
                String content = clipText.toString();
                // Only the first clip item is sent, once per call.
                DdyDeviceCommandHelper.getInstance().setClipBoard(orderInfo, content, new DdyDeviceCommandContract.Callback<Integer>() {
                    @Override
                    public void success(Integer data) {
                        LogUtils.e(TAG, "获取粘贴板" + data + ";content=" + content + ";OrderId=" + orderinfo.OrderId);
                    }

                    @Override
                    public void failuer(DdyDeviceErrorConstants errcode, String errmsg) {

                    }
                });
            }
        });

    }

    /**
     * 是否进行获取状态，然后先拿到ifo，再进行相应操作
     *
     * @param isChangeNewPhone 是否进行获取订单信息
     */
    private void afterOrderInfo(boolean isChangeNewPhone, OrderinfoSuccess mOrderinfoSuccess) {
        // Reuses the cached orderInfo unless a refresh is forced. A null callback would make
        // getOrderDetail take its display path, but every caller here passes one.
        if (orderInfo != null && !isChangeNewPhone) {
            if (mOrderinfoSuccess != null) {
                mOrderinfoSuccess.onGetOrderInfo(orderInfo);
            }
        } else {
            getOrderDetail(mOrderinfoSuccess);
        }

    }

    //获取订单详情
    private void getOrderDetail(OrderinfoSuccess mOrderinfoSuccess) {
        DdyOrderHelper.getInstance().requestOrderDetail(orderId, "YOUR_UCID", new DdyOrderContract.TCallback<DdyOrderInfo>() {
            @Override
            public void onSuccess(DdyOrderInfo resp) {

                LogUtils.i(TAG, "onSuccess(): " + GsonUtils.toJson(resp));
                // Status 2 marks the order running. With no callback, the caller was setPhoneShow,
                // so error views are hidden and display is retried now that the code is 0.
                if (resp.OrderStatus == 2) {
                    orderErrorCode = 0;
                    if (mOrderinfoSuccess == null) {
                        viewStubHide();
                        setPhoneShow(false);
                    }
                } else if (resp.OrderStatus == 5) {
                    orderErrorCode = 1;//重启状态
                    tv_main.setText("设备重启中，预计需要3-15分钟");
                    if (!isTimer) {
                        delayMillis = 1000 * 5;
                        timeNum = 0;
                        new Thread(runnable).start();
                    }
                } else if (resp.OrderStatus == 7) {
                    tv_main.setText("设备重置中，预计需要3-15分钟");
                    orderErrorCode = 2;//重置状态
                    if (!isTimer) {
                        delayMillis = 1000 * 10;
                        timeNum = 0;
                        new Thread(runnable).start();
                    }
                }
                // The order info is cached whatever the status, and the callback then receives it.
                orderInfo = resp;
                if (mOrderinfoSuccess != null) {
                    mOrderinfoSuccess.onGetOrderInfo(resp);
                }
            }

            @Override
            public void onFail(DdyOrderErrorConstants reason, String reasonMsg) {

                setTvMain(reasonMsg);
                // This checks the int field set by the last playMedia failure, not the reason
                // argument. A reboot message starts 5 s polling; anything else starts 10 s reset
                // polling.
                if (7 == DdyOrderErrorConstants) {
                    if (reasonMsg.contains("重启")) {
                        tv_main.setText("设备重启中，预计需要3-15分钟");
                        orderErrorCode = 1;//重启状态
                        if (!isTimer) {
                            delayMillis = 1000 * 5;
                            timeNum = 0;
                            new Thread(runnable).start();
                        }
                    } else {
                        tv_main.setText("设备重置中，预计需要3-15分钟");
                        orderErrorCode = 2;//重置状态
                        if (!isTimer) {
                            delayMillis = 1000 * 10;
                            timeNum = 0;
                            new Thread(runnable).start();
                        }
                    }
                }
            }
        });
    }
}
