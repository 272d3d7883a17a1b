/*
 * Shows a remote device's screen stream in videoContainer and forwards keys, typed text, the
 * clipboard and app commands to that device. Launchers fill static fields with the order id,
 * device id and options before starting the activity. initData loads credentials, builds the views
 * and requests the device record; when that succeeds, changeSdk builds the media helper on first
 * use and starts playback. Most device commands go through withOrderInfo, which fetches the order
 * detail once and keeps it in deviceOrder for later calls. Two Handler runnables repeat work: one
 * retries playback after error code 7, the other reapplies the floating button's stored position
 * three times.
 */
package com.ld.dianquan.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.x0;
import com.zalrezo.ddy.media.bean.DdyUserInfo;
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
import com.zalrezo.ddysdk.order.base.constants.DdyOrderErrorConstants;
import com.ld.dianquan.HomeActivity;
import com.ld.dianquan.R;
import com.ld.dianquan.base.view.BaseActivity;
import com.ld.dianquan.common.LogUtil;
import com.ld.dianquan.common.ToastUtils;
import com.ld.dianquan.contract.view.BaseView;
import com.ld.dianquan.data.BaseBean;
import com.ld.dianquan.data.PhoneRsp;
import com.ld.dianquan.function.login.LoginActivity;
import com.ld.dianquan.mvp.base.BasePresenter;
import com.ld.dianquan.net.ApiManager;
import com.ld.dianquan.presenter.AppListPresenter;
import com.ld.dianquan.view.DragFloatActionButton;
import com.ld.dianquan.view.LeftDialogFragment;

import h.f.a.i_2;
import h.f.a.o_2;

import i.a.x0.g_2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as the BaseView for the presenter made in createPresenter; onProgress, onEmpty and
 * onDismiss do nothing.
 */
public class DeviceMediaActivity extends BaseActivity implements BaseView {

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_media;
    }

    public static final String TAG = "DDY_DEBUG";
    /**
     * Keys that saveButtonPosition passes to i_2.b and restoreButtonPosition passes to i_2.a for
     * the portrait position; the landscape pair below is used while isLandscape is true.
     */
    public static final String KEY_BUTTON_X = "DragFloatActionButtonX";
    public static final String KEY_BUTTON_Y = "DragFloatActionButtonY";
    /**
     * 横屏保存的位置
     */
    public static final String KEY_BUTTON_X_LANDSCAPE = "DragFloatActionButtonXL";
    public static final String KEY_BUTTON_Y_LANDSCAPE = "DragFloatActionButtonYL";

    /**
     * Typing field whose newly added text is sent to the device and then cleared.
     */
    @BindView(R.id.et_text)
    EditText et_text;

    /**
     * Shows status and error text, including the messages from playMedia failures and from
     * loadUserInfo.
     */
    @BindView(R.id.tv_main)
    TextView tv_main;

    @BindView(R.id.rootView)
    RelativeLayout rootView;

    /**
     * The view the media helper renders into, given to mediaHelper.init; tapping it hides the left
     * panel.
     */
    private LinearLayout videoContainer;
    /**
     * Built lazily by changeSdk and set back to null by finish. Code that uses it directly either
     * checks for null or catches NullPointerException.
     */
    private DdyDeviceMediaHelper mediaHelper;
    private DdyUserInfo userInfo;
    private View bottomView;
    /**
     * Cached order detail, filled by withOrderInfo, loadDeviceApps and initKeyboardInput, and
     * passed to every command helper call as the target. The text watcher, onKeyDown and onKeyUp
     * read it directly rather than through withOrderInfo, so they use whatever it holds at that
     * moment.
     */
    private DdyOrderInfo deviceOrder;
    private RelativeLayout leftLayout;

    //控制按钮
    @BindView(R.id.d_btn)
    DragFloatActionButton d_btn;

    private AppListPresenter appListPresenter;
    private h.i.a.a.a account;
    private PhoneRsp.RecordsBean phoneRecord;

    /**
     * These launch arguments are static and every instance reads them, so a later launch
     * overwrites the values that an instance still running would use.
     */
    private static long sOrderId;
    /**
     * 设备id
     */
    private static int sDeviceId;
    /**
     * 云APP的下载链接
     */
    private static String sAppUrl;
    private static String sRunPackageName;
    //是否自动启动云APP
    private static boolean sAutoRun;
    //是否返回主页面
    private static boolean sReturnHome;
    /**
     * Key under which saveUserInfo writes DdyUserInfo as JSON through x0.c(), and from which
     * loadUserInfo reads it back.
     */
    public static final String KEY_USER_INFO = "save_user_info_string_yun_phone";
    /**
     * Minimum gap in milliseconds between openings of the left dialog, checked in showLeftDialog.
     */
    public static final long CLICK_INTERVAL = 1000;
    /**
     * Last error code parsed from a playMedia failure. Code 7 starts the retry timer, and a
     * successful play resets it to 0.
     */
    private int errorCode = 0;
    private boolean bottomViewVisible = false;
    /**
     * Passed unchanged to playMedia and changeMedia; nothing in this class sets it to anything but
     * empty.
     */
    private String mediaParam = "";
    //是否横屏
    private boolean isLandscape = false;
    /**
     * Lets saveButtonPosition skip its first landscape save. It is cleared at that point and never
     * set again.
     */
    private boolean isFirstLandscape = true;
    /**
     * Default package installed by installYunStore(0); installYunStore(1) overwrites this field
     * and appUrl with the launcher's values.
     */
    private String appPackageName = "com.ld.yunstore";

    private String appUrl = "https://downloads.example/yunstore/yunstore.apk";

    private boolean refreshing = false;

    /**
     * 拉流码率可选值
     */
    private int[] streamRates = new int[]{1500, 1000, 600, 800};

    /**
     * Current pull rate as text. It starts at "1500", initData replaces it with
     * streamRates[streamRateIndex], and while streamRateIndex is 3 the ping listener rewrites it
     * from the measured latency.
     */
    private String streamRate = "1500";
    /**
     * 码率使用的索引号
     */
    private int streamRateIndex;
    /**
     * 重试次数
     */
    int retryCount = 0;
    /**
     * 是否有定时器在执行
     */
    private boolean isTimerRunning = false;
    /**
     * Delay between retry runs, in ms. The playMedia failure handler sets it to 5000 or 10000
     * before starting the timer.
     */
    int duringTime = 2000;// 定时任务执行间隔

    /**
     * Created on the activity's thread, so both runnables run there.
     */
    Handler handler = new Handler();
    /**
     * Retry loop. Each run counts one attempt, calls changeSdk again and reposts itself after
     * duringTime ms while retryCount stays below 20, so at most 19 attempts follow a reset to 0.
     * Setting retryCount to 100 (on success or in onDestroy) makes the next run do nothing.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            retryCount++;
            if (retryCount < 20) {
                // Marks the loop as active so the failure handler does not post a second copy
                // while one is running.
                isTimerRunning = true;
                changeSdk();
                LogUtil.log("定时 " + retryCount);
                handler.postDelayed(this, duringTime);
            }

        }
    };

    /**
     * Starts playback. On the first call it creates the helper, loads the stored user info,
     * initialises the media SDK and sets up keyboard input. Every call then applies streamRate and
     * asks playMedia for sOrderId. It is called when the device record loads and again by each
     * retry run.
     */
    private void changeSdk() {
        LogUtil.log("显示云手机 orderId=" + sOrderId);
        if (mediaHelper == null) {
            mediaHelper = new DdyDeviceMediaHelper(this);
            if (userInfo == null) {
                userInfo = loadUserInfo();
            }
            initMediaSdk(userInfo);
            // Chooses IME type "1" when that system library file exists and "2" otherwise. The
            // check runs only when the helper is first built.
            if (new File("/system/lib/libldutils.so").exists()) {
                mediaHelper.setImeType("1");
            } else {
                mediaHelper.setImeType("2");
            }
            initKeyboardInput();
        }

        // userInfo comes from loadUserInfo, which returns null, after showing an error text, when
        // no JSON is stored.
        String ucid = userInfo.UCID;

        // The rate is set before each play because changeResolution returns early while
        // mediaHelper is still null, as it is when initData runs on a fresh start.
        mediaHelper.setPullStreamRate(streamRate);
        mediaHelper.playMedia(sOrderId, ucid, mediaParam, new DdyDeviceMediaContract.Callback() {
            @SuppressLint("SetTextI18n")
            @Override
            public void failuer(DdyDeviceErrorConstants xx, String xx2) {
                LogUtil.log(TAG, xx + "," + xx2 + ";orderId=" + sOrderId);
                try {
                    // The failure detail is parsed as JSON. A string that is not JSON throws into
                    // the catch, leaving tv_main, errorCode and the timer unchanged.
                    JSONObject jsonObject = new JSONObject(xx2);
                    String mag = "" + jsonObject.optString("msg");
                    // A message containing "connect" is replaced by a fixed text, and a message
                    // containing the literal "ddyun123" has it masked with asterisks; any other
                    // message is shown as received.
                    if (mag.contains("connect")) {
                        tv_main.setText("连接服务器出现异常");
                    } else if (mag.contains("ddyun123")) {
                        mag = mag.replace("ddyun123", "***");
                        tv_main.setText(mag);
                    } else {
                        tv_main.setText(mag);
                    }

                    // Reads the int field named DdyOrderErrorConstants. optInt gives 0 when that
                    // field is missing, and 0 starts no retry.
                    errorCode = jsonObject.optInt("DdyOrderErrorConstants");
                    if (7 == errorCode) {
                        // For code 7, a message containing 重启 retries every 5 s and any other
                        // message every 10 s. If the loop is already running, only duringTime
                        // changes, which alters the delay from its next repost on.
                        if (mag.contains("重启")) {
                            duringTime = 5000;
                            if (!isTimerRunning) {
                                retryCount = 0;
                                // The runnable and its reposts run through handler, on the
                                // thread that created the activity.
                                handler.post(runnable);
                            }
                        } else {
                            duringTime = 10000;
                            if (!isTimerRunning) {
                                retryCount = 0;
                                handler.post(runnable);
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void success(Object xx) {
                // 100 is past the loop's limit of 20, so a queued retry run does nothing and stops
                // reposting.
                retryCount = 100;
                errorCode = 0;
            }
        });

    }

    /**
     * Writes a DdyUserInfo holding the current sOrderId as JSON under KEY_USER_INFO. The key-event
     * methods read the order id back from that JSON rather than from sOrderId.
     */
    private void saveUserInfo() {
        DdyUserInfo userInfo = new DdyUserInfo();
        userInfo.UCID = "YOUR_UCID";
        userInfo.OrderId = sOrderId;
        x0.c().b(KEY_USER_INFO, GsonUtils.toJson(userInfo));
    }

    /**
     * 切换底部控制栏的显示
     */
    public void toggleBottomView() {
        // Flips bottomView and passes "1" (hidden) or "0" (shown) to i_2.b under the same key that
        // initView reads with i_2.a.
        if (bottomView.getVisibility() == View.VISIBLE) {
            bottomView.setVisibility(View.GONE);
            com.blankj.utilcode.util.i_2.b("yun_phone_bottom_view", "1");
            setBottomViewVisible(false);
        } else {
            bottomView.setVisibility(View.VISIBLE);
            com.blankj.utilcode.util.i_2.b("yun_phone_bottom_view", "0");
            setBottomViewVisible(true);
        }
    }

    /**
     * Binds the container, bottom bar and left panel, applies the bar state and wires typed text
     * to the device. It also pushes the local clipboard once and sets up the click handlers;
     * initData calls it.
     */
    private void initView() {

        videoContainer = findViewById(R.id.videoContainer);
        bottomView = findViewById(R.id.bottomView);
        leftLayout = findViewById(R.id.rl_left);
        // With the default "0", the bar is shown when nothing has been stored under the key.
        String yun_phone_bottom_view = com.blankj.utilcode.util.i_2.a("yun_phone_bottom_view", "0");
        if ("0".equals(yun_phone_bottom_view)) {
            setBottomViewVisible(true);
            bottomView.setVisibility(View.VISIBLE);
        } else {
            setBottomViewVisible(false);
            bottomView.setVisibility(View.GONE);
        }

        // Sends only newly typed text: beforeTextChanged keeps the old text, and afterTextChanged
        // removes it from the new text and sends the rest. For example, old "ab" and new "abc"
        // sends "c". A deletion makes the text shorter and sends nothing.
        et_text.addTextChangedListener(new TextWatcher() {
            String s;

            @Override
            public void beforeTextChanged(CharSequence s1, int start, int count, int after) {
                s = s1.toString();

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(final Editable s2) {

                if (s2.toString().length() > s.length()) {

                    String s1 = s2.toString().replace(s, "");

                    DdyDeviceCommandHelper.getInstance().inputText(deviceOrder, s1,
                            new DdyDeviceCommandContract.Callback<Integer>() {

                                @Override
                                public void success(Integer code) {
                                    LogUtil.log(code + "键盘s.toString()=" + s2.toString());
                                    // Clearing the field runs the watcher again with an empty
                                    // text, which is not longer than the old one, so nothing is
                                    // resent. Because the field starts empty again, the next
                                    // keystroke is sent whole.
                                    et_text.setText("");
                                    if (TextUtils.isEmpty(s2.toString())) {
                                        et_text.setFocusable(true);//设置输入框可聚集
                                        et_text.setFocusableInTouchMode(true);//设置触摸聚集
                                        et_text.requestFocus();//请求焦点
                                    }


                                }

                                @Override
                                public void failuer(
                                        DdyDeviceErrorConstants code, String msg) {
                                    LogUtil.log("键盘s=" + msg);
                                }
                            });
                }

            }
        });

        // Does not need deviceOrder to be set already, because withOrderInfo fetches the order
        // when it is missing.
        syncClipboard();

        videoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View aView) {
                if (leftLayout.isShown()) {
                    leftLayout.setVisibility(View.GONE);
                }

            }
        });
        tv_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View aView) {
            }
        });
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View aView) {
                if (leftLayout.isShown()) {
                    leftLayout.setVisibility(View.GONE);
                }

            }
        });
        // The starting orientation comes from the button's screen size, where wider than tall
        // means landscape; onConfigurationChanged keeps isLandscape current afterwards.
        if (d_btn.getScreenHeight() < d_btn.getScreenWidth()) {
            isLandscape = true;
        } else {
            isLandscape = false;
        }

        d_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View aView) {
                // Opens the left panel first, then calls the button's own afterClick step.
                showLeftDialog();
                d_btn.afterClick();
            }
        });

    }

    /**
     * Stores the button position and then finishes. Leaving this screen for any other activity or
     * app therefore ends it, and finish may open HomeActivity when sReturnHome is set.
     */
    @Override
    public void onPause() {
        saveButtonPosition();
        LogUtil.log(TAG, isLandscape + "保存按钮位置：onPause");
        super.onPause();
        finish();

    }

    /**
     * Clamps the button position to the screen and stores it under the portrait or landscape keys.
     * The first call while isLandscape is true only clears isFirstLandscape and stores nothing.
     * Example: with a screen width of 1080 and a button width of 120, x 1100 is stored as 960,
     * while x 1000 is stored as is.
     */
    private void saveButtonPosition() {
        if (isLandscape && isFirstLandscape) {
            LogUtil.log(TAG,
                    isLandscape + "保存按钮位置：isLandscape=" + isLandscape + "；isFirstLandscape=" + isFirstLandscape);
            isFirstLandscape = false;
            return;
        }
        LogUtil.log(TAG,
                isLandscape + "保存按钮位置：getX=" + d_btn.getX() + "；getY=" + d_btn.getY());
        float getX = d_btn.getX();
        float getY = d_btn.getY();
        if (getX >= d_btn.getScreenWidth()) {
            getX = d_btn.getScreenWidth() - d_btn.getWidth();
        }
        if (getY >= d_btn.getScreenHeight()) {
            getY = d_btn.getScreenHeight() - d_btn.getHeight();
        }
        if (isLandscape) {
            com.blankj.utilcode.util.i_2.b(KEY_BUTTON_X_LANDSCAPE, getX + "");
            com.blankj.utilcode.util.i_2.b(KEY_BUTTON_Y_LANDSCAPE, getY + "");
        } else {
            com.blankj.utilcode.util.i_2.b(KEY_BUTTON_X, getX + "");
            com.blankj.utilcode.util.i_2.b(KEY_BUTTON_Y, getY + "");
        }
    }

    /**
     * Reads the stored position for the current orientation and snaps the button to the nearer
     * side edge. The default is "-1", so with nothing stored x is negative and the button stays
     * where it is. Example: with width 1080, a stored x of 700 (at least 540) moves it to 1080
     * minus its width, and x 300 moves it to 0. y is kept unless it is at or past the screen
     * height.
     */
    private void restoreButtonPosition() {
        if (d_btn == null) {
            return;
        }
        float x;
        float y;
        if (isLandscape) {
            x = Float.parseFloat(com.blankj.utilcode.util.i_2.a(KEY_BUTTON_X_LANDSCAPE, "-1"));
            y = Float.parseFloat(com.blankj.utilcode.util.i_2.a(KEY_BUTTON_Y_LANDSCAPE, "-1"));
        } else {
            x = Float.parseFloat(com.blankj.utilcode.util.i_2.a(KEY_BUTTON_X, "-1"));
            y = Float.parseFloat(com.blankj.utilcode.util.i_2.a(KEY_BUTTON_Y, "-1"));
        }

        LogUtil.log(TAG, isLandscape + "获取按钮位置 x=" + x + ";y=" + y);
        if (x >= 0) {
            if (x >= d_btn.getScreenWidth() / 2) {
                d_btn.setX(d_btn.getScreenWidth() - d_btn.getWidth());
            } else {
                d_btn.setX(0);
            }
            if (y >= d_btn.getScreenHeight()) {
                d_btn.setY(d_btn.getScreenHeight() - d_btn.getHeight());
            } else {
                d_btn.setY(y);
            }
        }

    }

    /**
     * 底部控制栏是否显示
     */
    public boolean isBottomViewVisible() {
        return bottomViewVisible;
    }

    /**
     * 设置底部控制栏是否显示
     *
     * @param visible
     */
    public void setBottomViewVisible(boolean visible) {
        bottomViewVisible = visible;
    }

    /**
     * 键盘输入
     */
    private void initKeyboardInput() {

        withOrderInfo(new OrderInfoCallback() {

            @Override
            public void onOrderInfo(DdyOrderInfo orderInfo) {
                deviceOrder = orderInfo;
                DdyDeviceCommandHelper.getInstance().inputText(deviceOrder, null,
                        new DdyDeviceCommandContract.Callback<Integer>() {

                            @Override
                            public void success(Integer code) {
                                LogUtil.log("键盘text=" + (String) null);
                            }

                            @Override
                            public void failuer(DdyDeviceErrorConstants code, String msg) {
                            }
                        });
            }
        });
    }

    /**
     * 修改分辨率
     */
    private void changeResolution() {
        if (mediaHelper == null) {
            return;
        }
        mediaHelper.setPullStreamRate(streamRate);
        mediaHelper.changeMedia(sOrderId, "YOUR_UCID", mediaParam, new ChangeMediaCallback());
    }

    /**
     * 设置剪切板
     */
    private void syncClipboard() {
        withOrderInfo(new OrderInfoCallback() {

            @Override
            public void onOrderInfo(DdyOrderInfo orderInfo) {
                ClipboardManager clipboard = (ClipboardManager)
                        getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = clipboard.getPrimaryClip();
                // 剪切板为空或不是文本时不同步
                if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
                    return;
                }
                ClipData.Item ditem = clip.getItemAt(0);
                String string = ditem.getText().toString();
                // withOrderInfo has already stored the order in deviceOrder before calling back,
                // so the field is set here.
                DdyDeviceCommandHelper.getInstance().setClipBoard(deviceOrder, string,
                        new DdyDeviceCommandContract.Callback<Integer>() {

                            @Override
                            public void success(Integer t) {
                            }

                            @Override
                            public void failuer(DdyDeviceErrorConstants code,
                                                String errorMsg) {
                            }

                        });
            }
        });
    }

    /**
     * Opens AppListActivity with the install-now flag and the order and device ids. It passes the
     * package list built by loadDeviceApps, as a ';'-separated string, to i_2.b. sReturnHome is
     * cleared first because starting the new activity pauses this one and onPause finishes it;
     * otherwise finish would also open HomeActivity.
     */
    public void controlUpload(View view) {
        sReturnHome=false;
        Intent intent=new Intent(this,AppListActivity.class);
        //上传好后安装app
        intent.putExtra("yun_phone_install_now",true);
        intent.putExtra("yun_phone_order_id",sOrderId);
        intent.putExtra("yun_phone_device_id",sDeviceId);
        com.blankj.utilcode.util.i_2.b("yun_phone_device_packages",devicePackages.toString());
        startActivity(intent);
        if (leftDialog!=null){
            leftDialog.P0();
        }
    }

    public void controlShowView(View view) {
        LogUtil.log(TAG, "点击+虚拟键0");
        toggleBottomView();
    }

    /**
     * Sends the recent-apps key using the order id from the stored user info. A null helper shows
     * up as a NullPointerException, which is caught and logged.
     */
    public void keyEventMenu(View view) {
        DdyUserInfo ddyUserInfo = loadUserInfo();
        long bodyID = ddyUserInfo.OrderId;
        try {
            mediaHelper.doKeyEvent(bodyID, KeyEvent.KEYCODE_APP_SWITCH);
        } catch (NullPointerException e) {
            LogUtil.log(TAG, "e.getMessage=" + e.getMessage());
        }
    }

    /**
     * Follows the same path as keyEventMenu with the Home key, except that the caught exception is
     * printed rather than logged.
     */
    public void keyEventHome(View view) {
        DdyUserInfo ddyUserInfo = loadUserInfo();
        long bodyID = ddyUserInfo.OrderId;
        try {
            mediaHelper.doKeyEvent(bodyID, KeyEvent.KEYCODE_HOME);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public void keyEventBack(View view) {
        sendKeyEvent(KeyEvent.KEYCODE_BACK);
    }

    public void keyEventVolumeUp(View view) {
        sendKeyEvent(KeyEvent.KEYCODE_VOLUME_UP);
    }

    public void keyEventVolumeDOWN(View view) {
        sendKeyEvent(KeyEvent.KEYCODE_VOLUME_DOWN);
    }

    /**
     * Shows the names of the device's apps in a toast through GetAppsInfoCallback.
     */
    public void getAppsInfo(View view) {
        withOrderInfo(new OrderInfoCallback() {

            @Override
            public void onOrderInfo(DdyOrderInfo orderInfo) {
                DdyDeviceCommandHelper.getInstance().getAppsInfo(deviceOrder,
                        new GetAppsInfoCallback());

            }
        });
    }

    /**
     * Asks for the install state of one fixed package and toasts the returned string, or "error"
     * on failure.
     */
    public void getAppState(View view) {

        withOrderInfo(new OrderInfoCallback() {

            @Override
            public void onOrderInfo(DdyOrderInfo orderInfo) {

                DdyDeviceCommandHelper.getInstance().getInstallState(deviceOrder,
                        "com.tencent.tmgp.sgame",
                        new GetInstallStateCallback());

            }
        });
    }

    private class GetInstallStateCallback implements
            DdyDeviceCommandContract.Callback<String> {

        @Override
        public void success(String t) {
            ToastUtils.show(t);
        }

        @Override
        public void failuer(DdyDeviceErrorConstants code, String errorMsg) {
            ToastUtils.show("error");
        }

    }

    /**
     * Adds ";'" after each name, so an empty list shows an empty toast.
     */
    private class GetAppsInfoCallback implements
            DdyDeviceCommandContract.Callback<List<AppInfo>> {

        @Override
        public void success(List<AppInfo> t) {
            String ss = "";
            for (AppInfo info : t) {
                ss += info.name + ";'";
            }
            ToastUtils.show(ss);

        }

        @Override
        public void failuer(DdyDeviceErrorConstants code, String errorMsg) {
        }

    }

    /**
     * Uninstalls one fixed package. Because the callback is null, the result is not observed here.
     */
    public void unInstallApp(View view) {
        withOrderInfo(new OrderInfoCallback() {

            @Override
            public void onOrderInfo(DdyOrderInfo orderInfo) {
                List<String> ls = new ArrayList<String>();
                ls.add("com.tencent.tmgp.sgame");
                DdyDeviceCommandHelper.getInstance()
                        .uninstallApps(deviceOrder, ls, null);
            }
        });
    }

    /**
     * When account.f() is false it opens LoginActivity with request code 10001 and calls finish.
     * In either case the method goes on to store the order id through saveUserInfo and to start
     * the three-step button restore.
     */
    @Override
    public void initWindow() {
        account = new h.i.a.a.a();
        if (!account.f()) {
            Intent loginIntent = new Intent(this, LoginActivity.class);
            startActivityForResult(loginIntent, 10001);
            finish();
        }

        saveUserInfo();//保存传递过来的订单id
        restoreCount = 0;
        handler.post(runnable1);
    }

    /**
     * Clears the data of the same fixed package, with no callback.
     */
    public void clearApp(View view) {
        withOrderInfo(new OrderInfoCallback() {

            @Override
            public void onOrderInfo(DdyOrderInfo orderInfo) {
                List<String> packageNames = new ArrayList<String>();
                packageNames.add("com.tencent.tmgp.sgame");
                DdyDeviceCommandHelper.getInstance().clearApps(deviceOrder, packageNames, null);
            }
        });
    }

    /**
     * 返回退出云手机
     *
     * @param view
     */
    public void exitPhone(View view) {
        finish();
    }

    /**
     * Sets mediaHelper to null so the ping listener stops adjusting the rate. It opens
     * HomeActivity when the launcher asked for that and then resets the flag, so a later finish
     * does not open it again.
     */
    @Override
    public void finish() {
        super.finish();
        mediaHelper = null;
        if (sReturnHome) {
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
            sReturnHome=false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10001) {
            account = new h.i.a.a.a();
        }
    }

    /**
     * 切换分辩率
     */
    private class ChangeMediaCallback implements DdyDeviceMediaContract.Callback {

        @Override
        public void failuer(DdyDeviceErrorConstants xx, String xx2) {
            LogUtil.log(TAG, "切换分辨率失败" + xx2);
        }

        @Override
        public void success(Object xx) {
            LogUtil.log(TAG, "切换分辨率成功");
        }

    }

    /**
     * Stores the rate text and, when the helper already exists, applies it at once through
     * changeMedia.
     */
    public void setPullStreamRate(String rateStr) {
        streamRate = rateStr;
        changeResolution();
    }

    public int getStreamRateIndex() {
        return streamRateIndex;
    }

    /**
     * Maps index 0 to 3 onto 1500, 1000, 600 or 800 and applies that rate; any other index throws
     * ArrayIndexOutOfBoundsException. Index 3 also turns on the latency-based rate in the ping
     * listener.
     */
    public void setStreamRateIndex(int rateIndex) {
        this.streamRateIndex = rateIndex;
        streamRate = String.valueOf(streamRates[rateIndex]);
        setPullStreamRate(streamRate);
    }

    public String getPullStreamRate() {
        return streamRate;
    }

    /**
     * Returns the DdyUserInfo parsed from the JSON under KEY_USER_INFO. When nothing is stored it
     * shows an error toast and text and returns null.
     */
    public DdyUserInfo loadUserInfo() {
        String json = x0.c().f(KEY_USER_INFO);
        if (TextUtils.isEmpty(json)) {
            ToastUtils.show("设备订单信息异常");
            tv_main.setText("设备订单信息异常");
            return null;
        }
        DdyUserInfo userInfo = GsonUtils.fromJson(json, DdyUserInfo.class);
        return userInfo;
    }

    @SuppressLint("CheckResult")
    private void requestPhoneRecord(int id) {
        g_2<BaseBean<PhoneRsp.RecordsBean>> onSuccess = new g_2<BaseBean<PhoneRsp.RecordsBean>>() {
            @Override
            public void accept(BaseBean<PhoneRsp.RecordsBean> bean) throws Exception {
                if (bean.isSuccess()) {
                    if (bean.getRealDate().getUseStatus() == 0) {
                        tv_main.setText("该设备已失效");
                    } else {
                        phoneRecord = bean.getRealDate();
                        com.blankj.utilcode.util.i_2.a("yun_phone" + phoneRecord.getOrderId(), phoneRecord);
                        refreshing = false;
                        changeSdk();
                    }
                } else {
                    ToastUtils.show(bean.getRealMSg());
                }
            }
        };
        g_2<Throwable> onError = new g_2<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ToastUtils.show(throwable.getMessage());
            }
        };

        ApiManager.getInstance().getApi().getPhoneInfo(userId, userToken, id)
                .c(i.a.e1.b.b())
                .a(i.a.s0.d.a.a())
                .b(onSuccess, onError);
    }

    @Override
    public void onProgress(int value) {

    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void initData() {
        if (account != null) {
            userId = account.h().d;
            userToken = account.h().l;
            // When the account has no token, the id and token fall back to the values spHelper
            // returns for "userid" and "user_token".
            if (TextUtils.isEmpty(userToken)) {
                userId = spHelper.getString("userid");
                userToken = spHelper.getString("user_token");
            }
        }
        initView();

        // Only startWithAutoInstall can set sAutoRun, so only that launcher starts an app here.
        if (sAutoRun && !TextUtils.isEmpty(sRunPackageName)) {
            runApp2(sRunPackageName);
        }
        requestPhoneRecord(sDeviceId);
        // The stored index defaults to 0, which selects 1500; the value must lie between 0 and 3
        // to index streamRates.
        streamRateIndex = Integer.parseInt(com.blankj.utilcode.util.i_2.a("yun_phone_stream_rate", String.valueOf(0)));
        streamRate = String.valueOf(
                streamRates[streamRateIndex]);

        changeResolution();
    }

    @Override
    public void onDismiss() {

    }

    /**
     * 启动云APP
     *
     * @param packageName
     */
    public void runApp2(final String packageName) {
        withOrderInfo(new OrderInfoCallback() {

            @Override
            public void onOrderInfo(DdyOrderInfo orderInfo) {
                DdyDeviceCommandHelper.getInstance().runApp(deviceOrder, packageName, null, null
                );
            }
        });
    }

    /**
     * Sends keyCode through the media helper for the order id held in the stored user info. A null
     * helper is caught and its message logged.
     */
    private void sendKeyEvent(final int keyCode) {
        DdyUserInfo ddyUserInfo = loadUserInfo();
        long bodyID = ddyUserInfo.OrderId;
        try {
            mediaHelper.doKeyEvent(bodyID, keyCode);
        } catch (NullPointerException e) {
            LogUtil.log(e.getMessage());
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {

        DdyDeviceCommandHelper.getInstance().inputKeyEvent(deviceOrder, keyCode,
                new DdyDeviceCommandContract.Callback<Integer>() {
                    @Override
                    public void success(Integer integer) {
                        LogUtil.log("键盘keyCode=" + keyCode);
                        et_text.setFocusable(true);//设置输入框可聚集
                        et_text.setFocusableInTouchMode(true);//设置触摸聚集
                        et_text.requestFocus();//请求焦点
                    }

                    @Override
                    public void failuer(DdyDeviceErrorConstants ddyDeviceErrorConstants, String s) {

                    }
                });

        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                sendKeyEvent(KeyEvent.KEYCODE_VOLUME_UP);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                sendKeyEvent(KeyEvent.KEYCODE_VOLUME_DOWN);
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(final int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:

                DdyDeviceCommandHelper.getInstance().inputKeyEvent(deviceOrder, keyCode,
                        new DdyDeviceCommandContract.Callback<Integer>() {
                            @Override
                            public void success(Integer integer) {
                                LogUtil.log("键盘keyCode=" + keyCode);
                                et_text.setFocusable(true);//设置输入框可聚集
                                et_text.setFocusableInTouchMode(true);//设置触摸聚集
                                et_text.requestFocus();//请求焦点
                            }

                            @Override
                            public void failuer(DdyDeviceErrorConstants ddyDeviceErrorConstants, String s) {

                            }
                        });

                return true;
            default:
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * The launch arguments live in static fields, not in the intent, so each launcher sets every
     * one of them and nothing carries over from an earlier launch.
     */
    public static void start2(Context context, long orderId, int deviceId) {
        // Plain launch: finish does not open HomeActivity, and no app is installed or started.
        Intent intent = new Intent(context, DeviceMediaActivity.class);
        sOrderId = orderId;
        sDeviceId = deviceId;
        sReturnHome = false;
        sAppUrl = null;
        sRunPackageName = null;
        sAutoRun = false;
        context.startActivity(intent);
    }

    /**
     * Like start2, except that returnHome decides whether finish opens HomeActivity.
     */
    public static void startWithReturnHome(Context context, long orderId, int deviceId,boolean returnHome) {
        Intent intent = new Intent(context, DeviceMediaActivity.class);
        sOrderId = orderId;
        sDeviceId = deviceId;
        DeviceMediaActivity.sReturnHome=returnHome;
        sAppUrl = null;
        sRunPackageName = null;
        sAutoRun = false;
        context.startActivity(intent);
    }

    /**
     * Adds a download link and a package. loadDeviceApps installs that package when the device
     * lacks it, but it is not started because sAutoRun stays false.
     */
    public static void startWithPackage(Context context, long orderId, int deviceId,boolean returnHome,
                                        String appUrl,String runPackagename) {
        Intent intent = new Intent(context, DeviceMediaActivity.class);
        sOrderId = orderId;
        sDeviceId = deviceId;
        sReturnHome=returnHome;
        DeviceMediaActivity.sAppUrl= appUrl;
        DeviceMediaActivity.sRunPackageName= runPackagename;
        sAutoRun = false;
        context.startActivity(intent);
    }

    /**
     * Names an app to start on open when autoRun is true. No link is given, so loadDeviceApps
     * never installs that app.
     */
    public static void startWithAutoInstall(Context context, long orderId, int deviceId,boolean returnHome
            ,String runPackagename,boolean autoRun) {
        Intent intent = new Intent(context, DeviceMediaActivity.class);
        sOrderId = orderId;
        sDeviceId = deviceId;
        sReturnHome=returnHome;
        DeviceMediaActivity.sRunPackageName= runPackagename;
        DeviceMediaActivity.sAutoRun= autoRun;
        sAppUrl = null;
        context.startActivity(intent);
    }

    /**
     * Initialises the helper with the user info, a listener and the video container, then loads
     * the device's app list. The listener adjusts the pull rate from ping reports and logs action
     * and rotation codes.
     */
    private void initMediaSdk(DdyUserInfo userInfo) {

        IHwySDKListener ihwySDKListener = new IHwySDKListener() {
            // Outside index 3 it only reapplies the chosen rate. At index 3 it needs at least
            // three '/'-separated fields and reads the latency from the second one. Up to 100
            // gives "1500", below 200 gives "1000", below 400 gives 800 minus the latency, and
            // anything else gives "200". Example: "a/250/b" gives "550.0", because the double
            // result is turned into text.
            @Override
            public void upPing(String s) {
                // finish() has released the helper
                if (mediaHelper == null) {
                    return;
                }
                if (getStreamRateIndex() != 3) {
                    mediaHelper.setPullStreamRate(getPullStreamRate());
                    return;
                }
                String[] split = s.split("\\/");
                if (split.length > 2) {
                    //延迟时间
                    Double time = Double.parseDouble(split[1]);
                    if (time <= 100) {
                        streamRate = "1500";
                    } else if (time > 100 && time < 200) {
                        streamRate = "1000";
                    } else if (time >= 200 && time < 400) {
                        streamRate = 800 - time + "";
                    } else {
                        streamRate = "200";
                    }
                    // Unlike the fixed-rate path, this sends the new rate through changeMedia on
                    // every ping.
                    changeResolution();

                } else {
                    mediaHelper.setPullStreamRate(getPullStreamRate());
                }

            }

            @Override
            public void upFps(String s) {
            }

            @Override
            public void actionCodeCallback(int i, String s) {
                Log.d(TAG, "actionCodeCallback()".concat(" code:" + i).
                        concat(" value:" + s));
            }

            @Override
            public void autoRotateScreen(int i) {
                Log.d(TAG, "autoRotateScreen()".concat(" rotate:" + i));
            }
        };
        mediaHelper.init(userInfo, ihwySDKListener, videoContainer);

        loadDeviceApps();
    }

    /**
     * Caches the order and lists the device's apps. It reports the non-system apps to the
     * presenter as deviceId, packageName and appName entries and appends each package plus ';' to
     * devicePackages. It then installs the default package when it is missing, and the launcher's
     * package when a link was given and that package is missing; both checks are substring matches
     * on the joined text.
     */
    private void loadDeviceApps() {
        withOrderInfo(new OrderInfoCallback() {

            @Override
            public void onOrderInfo(DdyOrderInfo orderInfo) {
                deviceOrder = orderInfo;
                DdyDeviceCommandHelper.getInstance().getAppsInfo(deviceOrder, new DdyDeviceCommandContract.Callback<List<AppInfo>>() {
                    @Override
                    public void success(List<AppInfo> appInfoList) {
                        i_2 appArray = new i_2();
                        for (int i = 0; i < appInfoList.size(); i++) {
                            AppInfo appInfo = appInfoList.get(i);
                            if (!appInfo.isSystem) {
                                LogUtil.log("deviceId=" + sDeviceId + ";name=" + appInfo.name + ";packageName=" + appInfo.packageName);
                                o_2 map = new o_2();
                                map.a("deviceId", Integer.valueOf(sDeviceId));
                                map.a("packageName", appInfo.packageName);
                                map.a("appName", appInfo.name);
                                devicePackages.append(appInfo.packageName+";");
                                appArray.a(map);
                            }
                        }
                        appListPresenter.reportDeviceApps(appArray);
                        String string=devicePackages.toString();
                        if (!string.contains(appPackageName)){
                            // withOrderInfo calls back at once here because deviceOrder is already
                            // set. This install therefore reads the default appUrl and
                            // appPackageName before installYunStore(1) below overwrites them.
                            installYunStore(0);
                        }
                        // The run app is installed only from a link its launcher gave.
                        if (!TextUtils.isEmpty(sRunPackageName) && !TextUtils.isEmpty(sAppUrl)){
                            if (!string.contains(sRunPackageName)){
                                installYunStore(1);
                            }
                        }

                    }

                    @Override
                    public void failuer(DdyDeviceErrorConstants ddyDeviceErrorConstants, String s) {

                    }
                });
            }
        });
    }

    /**
     * 获取订单信息
     */
    private void withOrderInfo(final OrderInfoCallback callback) {
        if (deviceOrder == null) {
            DdyOrderHelper.getInstance().requestOrderDetail(sOrderId,
                    "YOUR_UCID",
                    new DdyOrderContract.TCallback<DdyOrderInfo>() {

                        @Override
                        public void onSuccess(DdyOrderInfo t) {
                            LogUtil.logInfo(TAG, "onSuccess(): ".concat(GsonUtils.toJson(t)));
                            deviceOrder = t;
                            if (callback != null) {
                                callback.onOrderInfo(t);
                            }
                        }

                        @Override
                        public void onFail(DdyOrderErrorConstants code,
                                           String errorMsg) {
                            LogUtil.log(
                                    TAG,
                                    "onFail(): "
                                            .concat(""
                                                    .concat(" code=" + code.value())
                                                    .concat(" msg=" + errorMsg)));
                        }
                    });
        } else {
            if (callback != null) {
                callback.onOrderInfo(deviceOrder);
            }
        }
    }

    /**
     * Receives the order detail once withOrderInfo has it.
     */
    public interface OrderInfoCallback {
        void onOrderInfo(DdyOrderInfo orderInfo);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (leftDialog != null) {
            leftDialog.P0();
            leftDialog = null;
        }
        retryCount = 100;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            isLandscape = true;
            d_btn.onOrientationChanged();
            spHelper.put("yun_phone_config" + sDeviceId, "1");
        } else {

            //竖屏
            isLandscape = false;
            d_btn.onOrientationChanged();
            spHelper.put("yun_phone_config" + sDeviceId, "0");
            // phoneRecord is set only after requestPhoneRecord succeeds, so until then no order id
            // is logged.
            LogUtil.logDebug("playMedia", "竖屏" + sDeviceId + ";phoneView.getOrderId()=" + (phoneRecord == null ? null : phoneRecord.getOrderId()));
        }

        saveButtonPosition();

        restoreCount = 0;
        handler.post(runnable1);

    }

    /**
     * Returns when the last click was less than CLICK_INTERVAL ms ago. The dialog is created once
     * with sOrderId and added under the tag "fragment_left_dialog". When leftDialog.q0() is true
     * nothing happens, and the dialog is added only while f0() is false.
     */
    public void showLeftDialog() {
        long endTime = System.currentTimeMillis();
        if (endTime - lastClickTime < CLICK_INTERVAL){//时间间隔过短
            return;
        }
        if (leftDialog==null){
            fragmentManager = getSupportFragmentManager();
            leftDialog=  new LeftDialogFragment();
            leftDialog.setOrderId(sOrderId);
        }

        if (leftDialog.q0()){
            return;
        }

        if (!leftDialog.f0()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(leftDialog, "fragment_left_dialog");
            transaction.f();
        }
    }

    /**
     * Counts restore runs; it is reset to 0 before each post of runnable1.
     */
    int restoreCount = 0;

    /**
     * Calls restoreButtonPosition when posted and then again 1 and 2 seconds later, stopping once
     * restoreCount reaches 3.
     */
    Runnable runnable1 = new Runnable() {

        @Override
        public void run() {
            LogUtil.log(TAG, "执行num=" + restoreCount);
            if (restoreCount < 3) {
                restoreButtonPosition();
                restoreCount += 1;
                handler.postDelayed(this, 1000);
            }

        }
    };
    /**
     * Created on the first showLeftDialog call and dismissed and dropped in onDestroy;
     * controlUpload also dismisses it.
     */
    private LeftDialogFragment leftDialog;
    private FragmentManager fragmentManager;
    long lastClickTime = 0;
    /**
     * Filled by loadDeviceApps with package names, each followed by ';'. controlUpload passes its
     * text on, and the install checks search it.
     */
    private StringBuilder devicePackages=new StringBuilder();

    @Override
    public BasePresenter createPresenter() {
        appListPresenter = new AppListPresenter();
        appListPresenter.attachView(this);
        return appListPresenter;
    }

    /**
     * 安装云仓app
     */
    public void installYunStore(int type) {
        // Type 1 first overwrites appUrl and appPackageName with the launcher's link and package,
        // and those fields stay changed for later calls. Any other type installs whatever the
        // fields hold, which is the default package unless type 1 ran earlier. The install result
        // is not acted on.
        if (type == 1) {
            appUrl = sAppUrl;
            appPackageName = sRunPackageName;
        }
        withOrderInfo(new OrderInfoCallback() {

            @Override
            public void onOrderInfo(DdyOrderInfo orderInfo) {
                DdyDeviceCommandHelper.getInstance().installApp(deviceOrder, appUrl, appPackageName,
                        false, new DdyDeviceCommandContract.Callback<Integer>() {

                            @Override
                            public void success(Integer taskID) {

                            }

                            @Override
                            public void failuer(DdyDeviceErrorConstants code,
                                                String errorMsg) {
                            }
                        });
            }
        });
    }
}
