/*
 * Shows one cloud phone's preview and routes the actions that can be taken on it. configViews
 * reads the device record from the static NewYunPhoneFragment.lastSelectedRecord and shows its
 * cached picture, then calls loadDevice. loadDevice either reuses the record (borrowed devices) or
 * asks PreViewPresenter for fresh data, and both paths end in updateDevice. updateDevice picks a
 * status picture or starts the refresh timers. Three Rx timers share state through their
 * Disposable fields: a screenshot interval, a 600-unit reload interval and a one-shot status
 * timer, and each is disposed before it is replaced and again in onDestroy. Clicks open dialogs,
 * fragments or presenter calls, and presenter callbacks such as onRestartSuccess post EventBus
 * events and finish the screen.
 */
package com.ld.yunphone.activity;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.transition.Fade;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.ld.projectcore.Constants;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseActivity;
import com.ld.projectcore.bean.BindPhoneControl;
import com.ld.projectcore.bean.ChangeDeviceRsp;
import com.ld.projectcore.bean.CphPrice;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.bean.YunPhonePayBean;
import com.ld.projectcore.helper.BindPhoneHelper;
import com.ld.projectcore.event.EventBus;
import com.ld.projectcore.callback.ResultCallback;
import com.ld.projectcore.img.ImageLoader;
import com.ld.projectcore.img.PicUrlUtils;
import com.ld.projectcore.popup.MobileNetworkPopup;
import com.ld.base.utils.DensityUtils;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.projectcore.utils.RiskUtils;
import com.ld.projectcore.utils.PrivacyText;
import com.ld.projectcore.utils.DeviceInfoUtils;
import com.ld.projectcore.utils.CountDownTimerHelper;
import com.ld.projectcore.utils.ClipboardUtils;
import com.ld.projectcore.utils.DeviceHelper;
import com.ld.projectcore.utils.FastClickUtils;
import com.ld.projectcore.utils.SpUtil;
import com.ld.projectcore.utils.ShareUtils;
import com.ld.projectcore.utils.ToastUtils;
import com.ld.projectcore.view.CheckBoxDialog;
import com.ld.projectcore.view.PermissionDialog;
import com.ld.projectcore.view.SelectDialog;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.Session;
import com.ld.yunphone.R;
import com.ld.yunphone.contract.DeviceDetailContract;
import com.ld.yunphone.iview.IPreview;
import com.ld.yunphone.fragment.AuthorizeRecordFragment;
import com.ld.yunphone.fragment.ChangeDeviceFragment;
import com.ld.yunphone.fragment.MealFragment;
import com.ld.yunphone.fragment.NewYunPhoneFragment;
import com.ld.yunphone.fragment.YunPhoneAuthorizeFragment;
import com.ld.yunphone.popup.AuthorizeTransferPopup;
import com.ld.yunphone.presenter.ChangeDevicePresenter;
import com.ld.yunphone.presenter.LendDevicePresenter2;
import com.ld.yunphone.presenter.PreViewPresenter;
import com.ld.yunphone.service.HWFactory;
import com.ld.yunphone.utils.DeviceRecordHelper;
import com.ld.yunphone.utils.DeviceStatusUtils;
import com.ld.yunphone.utils.DeviceSwitchChecker;
import com.ld.yunphone.utils.TimerHelper;
import com.ld.yunphone.view.DeviceChangeCallbacks;
import com.ld.yunphone.view.CustomEditTextDialog;
import com.ld.yunphone.view.ScreenImageView;
import com.ruffian.library.widget.RFrameLayout;
import com.ruffian.library.widget.RTextView;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Preview screen for the single device held in NewYunPhoneFragment.lastSelectedRecord. It shows the
 * last screenshot and status, keeps the image fresh with timers, and routes the device actions
 * (renew, replace, reset, restart, authorize, share, enter).
 */
public class PreViewActivity extends BaseActivity implements MobileNetworkPopup.ConfirmListener,
        CountDownTimerHelper.OnCountDownFinishListener, IPreview.view, DeviceDetailContract.View2,
        DeviceChangeCallbacks.ChangeDeviceCallback {
    @BindView(R.id.share_device)
    RTextView shareDevice;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.operation_ly)
    LinearLayout operationLy;
    @BindView(R.id.fl_authorize)
    RFrameLayout fl_authorize;
    @BindView(R.id.im_authorize_icon)
    ImageView imAuthorizeIcon;
    @BindView(R.id.tv_authorize)
    RTextView tv_authorize;
    /**
     * Status-bar placeholder whose height configViews sets to the status bar height when its
     * parent is a RelativeLayout.
     */
    @BindView(R.id.view)
    View view;
    /**
     * Shows the cached or captured screenshot or a status picture, and tapping it takes the same
     * enter path as into_device.
     */
    @BindView(R.id.img)
    ScreenImageView img;
    /**
     * Spun once by createRotateAnimation on a manual refresh and hidden by onCountDownFinish when
     * the 5000 ms countdown ends.
     */
    @BindView(R.id.img_refresh)
    ImageView img_refresh;
    /**
     * Made visible on a manual refresh and hidden again by ScreenCapCallback after a successful
     * preview capture.
     */
    @BindView(R.id.refresh_group)
    FrameLayout refresh_group;
    @BindView(R.id.device_name)
    RTextView deviceName;
    @BindView(R.id.note_to_yun_phone)
    RTextView noteToYunPhone;
    @BindView(R.id.device_id)
    TextView deviceId;
    @BindView(R.id.tv_system_maintain)
    TextView tv_system_maintain;
    /**
     * Overlay that showChangingDevice shows and that updateDevice hides only in its normal-status
     * branch.
     */
    @BindView(R.id.changing_fra)
    RFrameLayout changingFra;
    /**
     * Shown together with hiding operationLy when updateDevice finds the device in error.
     */
    @BindView(R.id.change_device)
    LinearLayout change_device;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.renew)
    TextView renew;
    @BindView(R.id.tv_future_maintain)
    RTextView tv_future_maintain;
    @BindView(R.id.ig_future_maintain)
    ScreenImageView ig_future_maintain;
    /**
     * Visible only while the record's useStatus is 3, as set by updateShareView.
     */
    @BindView(R.id.tip_share)
    ImageView tip_share;

    /**
     * Starts as the same object as NewYunPhoneFragment.lastSelectedRecord, so writes to it (such
     * as useStatus in showDevice) also reach that record until updateDevice replaces it with the
     * presenter's record.
     */
    private PhoneRsp.RecordsBean deviceBean;
    /**
     * Stays -1 when the extra is absent, and is passed to YunPhoneActivity.launch next to the
     * record's own groupId.
     */
    private int groupId = -1;
    /**
     * Threshold compared against TimeUtils.getNowMills() before entering on mobile data. The default 0 means any
     * positive value shows the mobile network popup.
     */
    private long mobileNetworkLimit = 0L;
    /**
     * Copied once from the record in configViews and not refreshed by updateDevice. getPhoneInfo,
     * remark saves and screenshot file names use it.
     */
    private int phoneDeviceId;
    /**
     * Set by the refresh click and cleared after updateDevice plays the spin animation once in its
     * normal-status branch.
     */
    private boolean needRefreshAnim = false;
    /**
     * Each startScreenCap replaces this, and onDestroy drops it, but the callback itself holds
     * only weak references.
     */
    private ScreenCapCallback screenCapCallback;
    private MobileNetworkPopup mobileNetworkPopup;
    /**
     * Attached in bindRxPresenter; shareDevice submits share requests through it.
     */
    private LendDevicePresenter2 sharePresenter;
    /**
     * Copied once in configViews; value 15 blocks renew and replace in the click handler, even if
     * later records differ.
     */
    private int cardType;
    /**
     * Interval from startRefreshTimer that reloads the device every 600 units, disposed through
     * cancelRefreshTimer.
     */
    private Disposable refreshDisposable;
    /**
     * One-shot timer from startStatusTimer that reloads the device after a status wait, disposed
     * through cancelMaintainTimer.
     */
    private Disposable maintainDisposable;
    /**
     * Screenshot interval from startAutoRefresh, disposed through cancelAutoRefresh before each
     * restart.
     */
    private Disposable autoRefreshDisposable;
    private PermissionDialog permissionDialog;
    ChangeDevicePresenter changeDevicePresenter;
    /**
     * True only when the stored KEY_DATA_SWITCH int is exactly 1. Together with dataSwitchV it
     * shortens the screenshot period.
     */
    boolean dataSwitchOn;
    boolean dataSwitchV;
    private PreViewPresenter previewPresenter;
    private CountDownTimerHelper countDownTimer;
    /**
     * Set when the user is sent to system settings after a permanent denial, so onResume knows to
     * check the permission again once.
     */
    private boolean waitingForSettings;
    /**
     * Display name shown in deviceName, falling back from note to alias to a generated name.
     */
    private String note = "";

    /**
     * Passes groupId and the mobile data limit as extras. The device itself is not passed; it is
     * read from NewYunPhoneFragment.lastSelectedRecord in configViews.
     */
    public static void start(BaseActivity activity, int groupId, long mobileNetworkLimit) {
        Intent intent = new Intent(activity, PreViewActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("mobileNetwork", mobileNetworkLimit);
        // The scene transition here pairs with the Fade enter and exit transitions set in
        // configViews and the finishAfterTransition on back.
        activity.startActivity(intent,
                ActivityOptions.makeSceneTransitionAnimation(activity).toBundle());
    }

    @Override
    protected boolean isWhiteStatusBar() {
        return false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.frag_preview;
    }

    @Override
    public RxPresenter bindRxPresenter() {
        previewPresenter = new PreViewPresenter();
        previewPresenter.attachView(this);
        sharePresenter = new LendDevicePresenter2();
        sharePresenter.attachView(this);
        return previewPresenter;
    }

    @Override
    public void configViews() {
        // Status bar setup through StatusBarUtil. The status bar placeholder view is then sized to
        // BarUtils.getStatusBarHeight().
        com.jaeger.library.StatusBarUtil.setDarkMode(getBaseActivity());
        com.jaeger.library.StatusBarUtil.setColor(getBaseActivity(), 0, 0);
        // The instanceof check guards the cast; with any other parent layout the placeholder keeps
        // its layout height.
        if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams)
            ((RelativeLayout.LayoutParams) view.getLayoutParams()).height = BarUtils.getStatusBarHeight();
        getWindow().setEnterTransition(new Fade().setDuration(500));
        getWindow().setExitTransition(new Fade().setDuration(500));
        if (null != getIntent()) {
            // Defaults are -1 for the group and 0 for the mobile limit, so with no extras any
            // positive current time exceeds the limit in enterDevice.
            groupId = getIntent().getIntExtra("groupId", -1);
            mobileNetworkLimit = getIntent().getLongExtra("mobileNetwork", 0);
        }
        // When the static record is null nothing is filled in and loadDevice is never called, so
        // no timer starts on this screen.
        deviceBean = NewYunPhoneFragment.lastSelectedRecord;
        if (null != deviceBean) {
            phoneDeviceId = deviceBean.deviceId;
            cardType = deviceBean.cardType;
            note = deviceBean.note;
            String alias = deviceBean.alias;
            // Name fallback example: empty note and empty alias with deviceId 42 gives "我的设备-42";
            // an empty note with alias "A" gives "A".
            if (TextUtils.isEmpty(note)) {
                if (TextUtils.isEmpty(alias)) {
                    note = "我的设备-" + deviceBean.deviceId;
                } else {
                    note = alias;
                }
            }
            deviceName.setText(note);
            deviceId.setText("设备ID" + deviceBean.deviceId);
            updateAuthorizeView(deviceBean);
            updateFutureMaintainTag(deviceBean);
            updateShareView(deviceBean);
            showDeviceEndTime(deviceBean);
            // A device changed within the last minute shows the changing overlay and starts a
            // status timer instead of showing its stale cached picture.
            if (DeviceInfoUtils.isWithinLastMinute(this, String.valueOf(deviceBean.deviceId))) {
                showChangingDevice();
            } else {
                byte[] pic = deviceBean.bg;
                if (null != pic) {
                    // The cached bytes are drawn at once and also cached through HWFactory, and
                    // that Disposable is tracked with the screen's others.
                    HWFactory.setImage(mContext, pic, img);
                    addDisposable(HWFactory.getInstance().cachePreviewImage
                            (pic, String.valueOf(deviceBean.deviceId)));
                }
            }
            // Fetches current state, which ends in updateDevice, either directly for borrowed
            // devices or through the presenter's getPhoneInfo callback.
            loadDevice();
        }
    }

    /**
     * Lazily creates a 5000 ms countdown with 1000 ms ticks and this screen as its finish
     * listener. Cancelling before start makes a new capture restart the full 5000 ms.
     */
    private void startCountDown() {
        if (null == countDownTimer) {
            countDownTimer = new CountDownTimerHelper(this, 5000,
                    1000);
        }
        countDownTimer.cancel();
        countDownTimer.start();
    }


    /**
     * Called by ScreenCapCallback when a capture returns, so onCountDownFinish only runs if no
     * result arrived within 5000 ms.
     */
    private void cancelCountDown() {
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onCountDownFinish() {
        img_refresh.setVisibility(View.GONE);
    }

    /**
     * An empty formatted end time leaves the previous text in place rather than clearing it.
     */
    private void showDeviceEndTime(PhoneRsp.RecordsBean recordsBean) {
        if (null != recordsBean) {
            if (!TextUtils.isEmpty(recordsBean.formatDeviceEndTime)) {
                time.setText(recordsBean.formatDeviceEndTime);
            }
        }
    }

    @Override
    public void initData() {
        // Reads two stored switches that only startAutoRefresh consumes, and attaches
        // changeDevicePresenter, which the quick_change confirm listener checks for null before
        // use.
        int dataSwitch = SpUtil.getInt(BaseApplication.getsInstance(), Constants.KEY_DATA_SWITCH,
                0);
        dataSwitchOn = (dataSwitch == 1);
        dataSwitchV = SpUtil.getBoolean(BaseApplication.getsInstance(), Constants.KEY_DATA_SWITCH_V, false);
        changeDevicePresenter = new ChangeDevicePresenter();
        changeDevicePresenter.attachView(this);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Chooses (first delay, period) for the screenshot interval. Both data switches on gives (1,
     * 2). A running device with a cached bg gives (30, 30). Any other record, or a null record
     * with switches off, gives (1, 30). Its only caller, restartAutoRefresh, disposes the old
     * interval first.
     */
    public void startAutoRefresh() {
        long second = 1;
        long period = 30;
        if (dataSwitchOn && dataSwitchV) {
            period = 2;
            second = 1;
        } else {
            if (null != deviceBean) {
                if (null != deviceBean.bg && deviceBean.isRunning()) {
                    second = 30;
                    period = 30;
                } else {
                    period = 30;
                    second = 1;
                }
            }
        }
        // The method reference keeps the activity reachable from the timer until
        // autoRefreshDisposable is disposed.
        autoRefreshDisposable = TimerHelper.interval(second, period, PreViewActivity.this::autoScreenshot);

    }

    /**
     * Skips the capture while logged out; otherwise captures without saving, at BaseApplication's
     * scale and quality.
     */
    private void autoScreenshot() {
        if (AccountApiImpl.getInstance().isLogin()) {
            screenshot(false);
        }
    }

    @Override
    protected void initRxBus() {
        super.initRxBus();
        addDisposable(EventBus.newBuilder(40).onNext(this::finishOnRxEvent).subscribe());
        addDisposable(EventBus.newBuilder(11).onNext(this::finishOnBusEvent).subscribe());
        addDisposable(EventBus.newBuilder(80).onNext(this::refreshOnRxEvent).subscribe());
    }

    private void finishOnRxEvent(Object o) throws Exception {
        finish();
    }

    private void finishOnBusEvent(Object o) throws Exception {
        finish();
    }

    private void refreshOnRxEvent(Object o) throws Exception {
        showChangingDevice();
    }

    /**
     * Disposing first keeps at most one screenshot interval alive through this path.
     */
    private void restartAutoRefresh() {
        cancelAutoRefresh();
        startAutoRefresh();
    }

    private void cancelAutoRefresh() {
        TimerHelper.dispose(autoRefreshDisposable);
    }

    /**
     * The guards run in order (missing record, resetting, restarting, recovering, maintaining) and
     * each shows a toast and stops. Reset confirmation is locked by a 5100 ms countdown, while
     * restart has none.
     */
    private void showRestartOrResetDialog(boolean restart) {
        if (isFinishing()) return;
        if (deviceBean == null) {
            if (restart) {
                ToastUtils.show("重启失败,请刷新数据重试");
            } else {
                ToastUtils.show("重置失败,请刷新数据重试");
            }
            return;
        }
        if (deviceBean.isResetting()) {
            ToastUtils.show("设备正在恢复出厂,请稍后再试");
            return;
        }
        if (deviceBean.isRestarting()) {
            ToastUtils.show("设备正在重启,请稍后再试");
            return;
        }
        if (deviceBean.isDataRecovering()) {
            ToastUtils.show("设备正在重新优化,请稍后再试");
            return;
        }
        if (deviceBean.isSysMaintaining()) {
            ToastUtils.show("系统正在维护中,请稍后再试");
            return;
        }
        SelectDialog dialog = new SelectDialog(this);
        dialog.setCancelOutside(false);
        dialog.setTitleText("提示");
        if (restart) {
            dialog.setContent(DeviceHelper.isCardSupported(deviceBean) ?
                    getString(R.string.yun_phone_restart_baidu_tips) :
                    getString(R.string.yun_phone_restart_huawei_tips));
        } else {
            dialog.setContent(getString(R.string.yun_phone_reset_tips));
        }
        dialog.setConfirmText(getString(R.string.sure));
        dialog.setCancelText(getString(R.string.cancel));
        if (!restart) {
            dialog.setConfirmCountdown(false, 5100);
        }
        dialog.setConfirmListener(view -> {
            dialog.dismissDialog();
            if (restart) {
                // Card-supported devices restart directly through HWFactory, post event 28 and
                // finish without waiting for a result. Integer.parseInt throws
                // NumberFormatException when accessPort is not a decimal number.
                if (DeviceHelper.isCardSupported(deviceBean)) {
                    HWFactory.getInstance().restartYunPhone(String.valueOf(deviceBean.deviceId),
                            deviceBean.publicIp,
                            Integer.parseInt(deviceBean.accessPort));
                    EventBus.getInstance().post(28, deviceBean.deviceId);
                    ToastUtils.show(DeviceHelper.getDeviceDisplayName(deviceBean)
                            + getString(R.string.baidu_restart_hint));
                    finish();
                } else {
                    // Other devices restart through the presenter, and onRestartSuccess then posts
                    // event 28 and finishes.
                    previewPresenter.restartDevice(String.valueOf(deviceBean.deviceId), deviceBean.cardType);
                }
            } else {
                // Reset always goes through the presenter, and onResetSuccess then posts event 29
                // and finishes.
                previewPresenter.resetDevice(String.valueOf(deviceBean.deviceId), deviceBean.cardType);
            }
        });
        dialog.show();
    }

    /**
     * A non-empty freeReplace sends the device to the migrating flow instead of the normal change
     * screen.
     */
    private void openChangeDevice(PhoneRsp.RecordsBean deviceBean) {
        if (isFinishing() || deviceBean == null) return;
        if (!TextUtils.isEmpty(deviceBean.freeReplace)) {
            openMigratingDevice(deviceBean);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("from_to_change_device", PreViewActivity.class.getSimpleName());
            // The fragment receives a partial copy, so changes it makes to the bundle object do
            // not reach this screen's record.
            bundle.putParcelable("change_device_phone_bean", copyDeviceBean(deviceBean));
            jumpCommonActivity(getString(R.string.change_device),
                    ChangeDeviceFragment.class, bundle);
        }
    }

    /**
     * Copies only deviceId, cardType, alias, note, remainTime and endTime into a new record, and
     * every other field keeps the RecordsBean default.
     */
    private PhoneRsp.RecordsBean copyDeviceBean(PhoneRsp.RecordsBean bean) {
        PhoneRsp.RecordsBean records = new PhoneRsp.RecordsBean();
        records.deviceId = bean.deviceId;
        records.cardType = bean.cardType;
        records.alias = bean.alias;
        records.note = bean.note;
        records.remainTime = bean.remainTime;
        records.endTime = bean.endTime;
        return records;
    }

    //续费、更换、恢复出厂、修改备注、截图、进入设备、线路复制、授权管理、分享设备
    @OnClick({R.id.back, R.id.replace_device, R.id.renew, R.id.reset, R.id.restart,
            R.id.change_name, R.id.authorize_manage, R.id.line_copy,
            R.id.quick_change, R.id.share_device, R.id.changing_fra,
            R.id.img, R.id.screenshot, R.id.into_device, R.id.refresh})
    public void onViewClicked(View view) {
        // Most cases return early when deviceBean is null. change_name reads deviceBean.lendId
        // before any such check, and quick_change reads deviceBean inside its confirm listener.
        switch (view.getId()) {
            case R.id.share_device:
                if (null == deviceBean) return;
                // A device with future maintenance first shows a warning dialog whose confirm
                // button goes on to shareDevice.
                if (deviceBean.isSysFutureMaintain()) {
                    showShareMaintainDialog();
                    return;
                }
                shareDevice();
                break;
            case R.id.quick_change:
                // Confirm is locked for 5000 ms and then asks changeDevicePresenter to switch this
                // device as a frozen or faulty one, with the result returning through
                // onChangeSuccess or onChangeFailed. The cancel button opens customer service
                // instead.
                SelectDialog quickChangeDeviceDialog = new SelectDialog(getBaseActivity());
                quickChangeDeviceDialog.setContent("你即将把这台云手机更换成一台全新的同类型云手机，该云机为全新云手机，无原故障云手机任何数据，是否继续？");
                quickChangeDeviceDialog.setCancelText("联系客服");
                quickChangeDeviceDialog.setConfirmText("确定");
                quickChangeDeviceDialog.setConfirmCountdown(false, 5000);
                quickChangeDeviceDialog.setConfirmListener(view1 -> {
                    quickChangeDeviceDialog.dismissDialog();
                    if (changeDevicePresenter != null) {
                        changeDevicePresenter.onSwitchResult(String.valueOf(deviceBean.deviceId), deviceBean.cardType,
                                0, ChangeDevicePresenter.ChangeDeviceType.YUNPHONE_FREEZES_OR_MALFUNCTIONS.getValue());
                    }
                });
                quickChangeDeviceDialog.setCancelClickListener(view1 -> {
                    quickChangeDeviceDialog.dismissDialog();
                    DensityUtils.openCustomerService(getBaseActivity());
                });
                quickChangeDeviceDialog.show();
                break;
            case R.id.back:
                // Plays the Fade exit transition set in configViews before closing.
                mContext.finishAfterTransition();
                break;
            case R.id.into_device:
            case R.id.img:
                if (deviceBean == null) return;
                // The migrating warning appears only for devices with a freeReplace value, and
                // only until the user ticks the checkbox that stores the preference to
                // false-negate it.
                if ((!TextUtils.isEmpty(deviceBean.freeReplace)
                        && !SpUtil.getBoolean(this, "is_show_migrating_devices_dialog", false))) {
                    showMigratingDialog(deviceBean);
                } else {
                    checkEnterDevice(deviceBean);
                }
                break;

            case R.id.renew:
                if (null == deviceBean) return;
                // Renew is refused for lent-out devices, for maintenance states that forbid
                // renewal and for cardType 15, checked in that order.
                if (DeviceStatusUtils.isLentOut(deviceBean.lendId, "续费"))
                    return;
                if (deviceBean.isSysMaintainingNotAllowRenew()) {
                    ToastUtils.show(getString(R.string.yun_phone_not_allow_renew));
                    return;
                }
                if (cardType == 15) {
                    ToastUtils.show(getString(R.string.xvip11_yun_phone_not_allow_renew));
                    return;
                }
                Bundle bundle = new Bundle();
                // MealFragment receives the card type, display name, the id as a string and the IP
                // VIP type.
                bundle.putInt("cardType", deviceBean.cardType);
                bundle.putString("alias", DeviceHelper.getDeviceDisplayName(deviceBean));
                bundle.putString("ids", String.valueOf(deviceBean.deviceId));
                bundle.putInt("vipType", deviceBean.ipVipType);
                jumpCommonActivity("", MealFragment.class, bundle);
                break;
            case R.id.line_copy:
                if (deviceBean != null) {
                    // The clipboard helper takes a list, so the single record is wrapped in one.
                    List<PhoneRsp.RecordsBean> beans = new ArrayList<>();
                    beans.add(deviceBean);
                    ClipboardUtils.copyDeviceIds(BaseApplication.getsInstance(), beans);
                }
                break;
            case R.id.authorize_manage:
                if (null == deviceBean) return;
                // Restricted use states stop here. Authorizing devices open the lend history,
                // borrowed devices open the borrow history, and only the remaining devices reach
                // the maintenance and 24-hour checks before authorize management.
                if (DeviceStatusUtils.isUseStatusRestricted(deviceBean.useStatus, "授权"))
                    return;
                if (DeviceStatusUtils.isAuthorizing(deviceBean.useStatus)) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("authorize_record", "https://cloud-phone.example/api/rest/cph/device/lend/history");
                    jumpCommonActivity("授权记录", AuthorizeRecordFragment.class, bundle1);
                } else if (DeviceStatusUtils.isBorrowed(deviceBean.lendId)) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("authorize_record", "https://cloud-phone.example/api/rest/cph/device/borrow/history");
                    jumpCommonActivity("授权记录", AuthorizeRecordFragment.class, bundle1);
                } else {
                    if (deviceBean.isSysFutureMaintain()) {
                        showAuthorizeMaintainDialog();
                        return;
                    }
                    if (deviceBean.isSysMaintaining()) {
                        ToastUtils.show("设备维护中，无法进行授权操作");
                        return;
                    }
                    if (deviceBean.isLessThan24Hours()) {
                        ToastUtils.show("云手机剩余时间少于24小时，不能授权");
                        return;
                    }
                    openAuthorizeManage();
                }
                break;
            case R.id.change_name:
                if (isFinishing()) return;
                if (DeviceStatusUtils.isLentOut(deviceBean.lendId, "修改备注"))
                    return;
                CustomEditTextDialog customEditTextDialog = new CustomEditTextDialog(this);
                // The dialog is prefilled with the shown name, or shows a hint when the label is
                // empty.
                if (TextUtils.isEmpty(deviceName.getText().toString())) {
                    customEditTextDialog.setHint("请输入备注");
                } else {
                    customEditTextDialog.setDefaultText(deviceName.getText().toString());
                }
                customEditTextDialog.setTitleText("修改备注");
                customEditTextDialog.setOnConfirmListener(
                        deviceRemark -> saveDeviceNote(customEditTextDialog, deviceRemark));
                customEditTextDialog.show();
                break;
            case R.id.replace_device:
                if (null == deviceBean) return;
                // The lent-out refusal applies only when the record does not allow replacement;
                // the use-status and cardType 15 checks apply in every case.
                if (!deviceBean.isCanReplace() && DeviceStatusUtils.isLentOut(deviceBean.lendId, "更换设备"))
                    return;
                if (DeviceStatusUtils.isUseStatusRestricted(deviceBean.useStatus, "更换设备"))
                    return;
                if (cardType == 15) {
                    ToastUtils.show(getString(R.string.xvip11_yun_phone_not_allow_change));
                    return;
                }
                openChangeDevice(deviceBean);
                break;
            case R.id.reset:
                //被授权设备不支持使用恢复出厂功能
                if (deviceBean != null && DeviceStatusUtils.isBorrowed(deviceBean.lendId)) {
                    ToastUtils.showLong("被授权设备不支持使用恢复出厂功能");
                    return;
                }
                showRestartOrResetDialog(false);
                break;
            case R.id.restart:
                if (deviceBean == null) return;
                // Borrowed devices without control permission (control 0) cannot be restarted;
                // owned devices skip this check.
                if (DeviceStatusUtils.isBorrowed(deviceBean.lendId)
                        && deviceBean.control == 0) {
                    ToastUtils.showLong("你没有权限对此云手机进行该操作，请联系云手机授权人");
                    return;
                }
                showRestartOrResetDialog(true);
                break;
            case R.id.screenshot:
                if (null == deviceBean) return;
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.show("联网失败,请检查网络");
                    return;
                }
                // The progress dialog is hidden by ScreenCapCallback when an album capture
                // returns.
                showProgressDialogView("正在截屏...");
                screenshot(true);
                break;
            case R.id.refresh:
                if (deviceBean == null) return;
                // Refresh does nothing during the one-minute change window or on a fast repeated
                // tap.
                if (DeviceInfoUtils.isWithinLastMinute(this, String.valueOf(deviceBean.deviceId))) {
                    return;
                }
                if (FastClickUtils.getInstance().isFastClick()) return;
                // All three timers are cancelled before reloading, so updateDevice starts fresh
                // ones that match the new state.
                cancelAutoRefresh();
                cancelMaintainTimer();
                cancelRefreshTimer();
                needRefreshAnim = true;
                loadDevice();
                break;
        }
    }

    /**
     * An empty remark shows a toast and keeps the dialog open. Otherwise the label changes at
     * once, before the server answers, and setPhoneRemark later shows the success toast and posts
     * event 11 with 7.
     */
    private void saveDeviceNote(CustomEditTextDialog customEditTextDialog, String deviceRemark) {
        if (TextUtils.isEmpty(deviceRemark)) {
            ToastUtils.show("请填写备注内容");
            return;
        }
        sendCommand(deviceRemark, phoneDeviceId);
        customEditTextDialog.cancel();
        deviceName.setText(deviceRemark);
    }

    private void shareDevice() {
        // DeviceSwitchChecker decides whether sharing may go ahead and calls onCanSwitch with the
        // record to use.
        DeviceSwitchChecker.checkSwitch(this, deviceBean, new DeviceSwitchChecker.SwitchCallback() {
            @Override
            public void onCanSwitch(PhoneRsp.RecordsBean bean) {
                // A record already in useStatus 3 opens the share record screen instead of
                // starting a new share.
                if (bean.useStatus == 3) {
                    RouteNavigator.startShareRecordActivity(PreViewActivity.this, null);
                    return;
                }

                if (null != bean) {
                    // A new share request covers this device id for 1 hour with the fixed borrower
                    // value, and showDevice handles the success path.
                    String hours = String.valueOf(1);
                    String ids = String.valueOf(bean.deviceId);
                    Map<String, Object> paramas = new HashMap<>();
                    paramas.put("uid", UserSession.getInstance().getUserId());
                    paramas.put("token", UserSession.getInstance().getToken());
                    paramas.put("deviceIds", ids);
                    paramas.put("borrower", "999101");
                    paramas.put("hours", hours);
                    sharePresenter.submitDeviceDetail(paramas);
                }
            }
        });
    }

    /**
     * Confirming the warning continues to authorize management; cancelling only closes the dialog.
     */
    private void showAuthorizeMaintainDialog() {
        SelectDialog dialog = createMaintainDialog("授权");
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAuthorizeManage();
            }
        });
        dialog.show();
    }

    private void showShareMaintainDialog() {
        SelectDialog dialog = createMaintainDialog("分享");
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDevice();
            }
        });
        dialog.show();
    }

    /**
     * Builds the shared warning dialog, with the action word inserted into both the title and the
     * question, and it cannot be dismissed by tapping outside.
     */
    private SelectDialog createMaintainDialog(String type) {
        SelectDialog dialog = new SelectDialog(this);
        dialog.setCancelOutside(false);
        dialog.setTitleText("发起" + type);
        dialog.setContent("设备即将维护，此过程中对使用将产生一定影响，是否继续发起" + type + "?");
        dialog.setConfirmText(getString(R.string.sure));
        dialog.setCancelText(getString(R.string.cancel));
        return dialog;
    }

    private void openAuthorizeManage() {
        Bundle authorizeBundle = new Bundle();
        // Authorize management also receives a partial copy rather than the live record.
        authorizeBundle.putParcelable("authorize_manage_record_select", copyDeviceBean(deviceBean));
        jumpCommonActivity("", YunPhoneAuthorizeFragment.class, authorizeBundle);
    }

    private void checkEnterDevice(PhoneRsp.RecordsBean phoneBean) {
        checkTransferAndEnter(phoneBean, false, false);
    }

    /**
     * Each entry passes the same gates in order: bind-phone requirement, authorize warning for
     * borrowed devices, transfer warning for useStatus 4, then the phone-state permission. The
     * popup callbacks call back in with flags set, so each popup is shown at most once per entry,
     * and each can be turned off through its stored preference.
     */
    private void checkTransferAndEnter(PhoneRsp.RecordsBean phoneBean, boolean alreadyAuthorized, boolean alreadyTransferred) {
        if (BindPhoneHelper.getInstance().getBindPhoneControl() == BindPhoneControl.ENTER_YUN_PHONE_BIND_PHONE) {
            Session accountSession = AccountApiImpl.getInstance().getCurSession(BaseApplication.getsInstance());
            if (null != accountSession) {
                // A session without a mobile number stops entry at the bind-phone dialog. With no
                // session at all this gate is skipped.
                if (!RiskUtils.hasMobile(accountSession)) {
                    //没手机号，进入设备前绑定手机号
                    BindPhoneHelper.getInstance().showBindPhoneDialog(getBaseActivity());
                    return;
                }
            }
        }
        if (DeviceStatusUtils.isBorrowed(deviceBean.lendId)) {
            boolean showAuthorizeSecurityDialogConfig = SpUtil.getBoolean(BaseApplication.getsInstance(), "pref_is_show_authorize_security_dialog", true);
            if (!alreadyAuthorized && showAuthorizeSecurityDialogConfig) {
                // The confirm path re-enters with alreadyAuthorized true but alreadyTransferred
                // false, so a borrowed device in useStatus 4 still shows the transfer popup.
                new AuthorizeTransferPopup(getBaseActivity(), true, () -> enterAuthorizedDevice(phoneBean)).showPopupWindow();
                return;
            }
        }
        if (phoneBean.useStatus == 4) {
            boolean showTransferSecurityDialogConfig = SpUtil.getBoolean(BaseApplication.getsInstance(), "pref_is_show_transfer_security_dialog", true);
            if (!alreadyTransferred && showTransferSecurityDialogConfig) {
                new AuthorizeTransferPopup(getBaseActivity(), false, () -> enterTransferredDevice(phoneBean)).showPopupWindow();
                return;
            }
        }
        checkPhoneStatePermission(phoneBean);
    }

    private void enterAuthorizedDevice(PhoneRsp.RecordsBean phoneBean) {
        checkTransferAndEnter(phoneBean, true, false);
    }

    private void enterTransferredDevice(PhoneRsp.RecordsBean phoneBean) {
        checkTransferAndEnter(phoneBean, true, true);
    }

    /**
     * Without READ_PHONE_STATE an explanation dialog is shown first: its right button starts the
     * system request, and its left button clears waitingForSettings.
     */
    private void checkPhoneStatePermission(PhoneRsp.RecordsBean phoneBean) {
        if (!hasPermission("android.permission.READ_PHONE_STATE")) {
            permissionDialog = showPermissionDialog(1, new PermissionDialog.PermissionListener() {
                @Override
                public void onLeftClick() {
                    waitingForSettings = false;
                }

                @Override
                public void onRightClick() {
                    requestPhoneStatePermission(phoneBean);
                }
            });
        } else {
            enterDevice(phoneBean);
        }
    }

    private void requestPhoneStatePermission(PhoneRsp.RecordsBean phoneBean) {
        if (isFinishing()) return;
        checkPermissions(permission -> onPhoneStatePermissionResult(phoneBean, permission), "android.permission.READ_PHONE_STATE");
    }

    /**
     * Granted enters the device. A permanent denial offers the settings screen and sets
     * waitingForSettings for onResume. A denial that can still be asked again does nothing
     * further.
     */
    private void onPhoneStatePermissionResult(PhoneRsp.RecordsBean phoneBean, com.tbruyelle.rxpermissions2.Permission permission) throws Exception {
        if (permission.granted) {
            //权限获取成功
            enterDevice(phoneBean);
        } else {
            if (!permission.shouldShowRequestPermissionRationale) {
                SelectDialog dialog = new SelectDialog(getBaseActivity());
                dialog.setTitleText("开启权限失败");
                dialog.setContent("你未开启权限，清前往设置界面进行设置");
                dialog.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        waitingForSettings = true;
                        startSetting();
                    }
                });
                dialog.setCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        waitingForSettings = false;
                    }
                });
                dialog.show();

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from settings checks the permission once with the current record and clears
        // the flag, so later resumes do not ask again.
        if (waitingForSettings) {
            checkPhoneStatePermission(deviceBean);
            waitingForSettings = false;
        }
    }

    /**
     * The span covers from the first 【 through the last 】 inclusive, since lastIndexOf returns the
     * bracket's index and one is added; the resource string must contain both brackets for setSpan
     * to get a valid range.
     */
    public void showPhoneStatePermissionDialog(PhoneRsp.RecordsBean phoneBean, String text) {
        SelectDialog mPermissionSettingDialog = new SelectDialog(getBaseActivity(), true, true);
        String middleText = getString(R.string.yun_phone_authorize_setting_phone_state_permission);
        ClickableSpan spannable = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("url", PrivacyText.getPrivacyPolicyUrl());
                // Opens the privacy policy URL in the welfare web fragment with the given title.
                jumpCommonActivity("隐私政策", RouteNavigator.getWelfareWebFragment().getClass(), bundle);
            }

            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_theme));
                ds.setUnderlineText(false);
            }
        };
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        spanBuilder.append(middleText);
        int start = middleText.indexOf("【");
        int end = middleText.lastIndexOf("】") + 1;
        spanBuilder.setSpan(spannable, start, end, 0);
        mPermissionSettingDialog.setTitleText(getString(R.string.yun_phone_hint));

        mPermissionSettingDialog.setSpannableContent(spanBuilder);
        mPermissionSettingDialog.setCancelText(getString(R.string.yun_phone_cancel_btn));
        mPermissionSettingDialog.setConfirmText(text);
        mPermissionSettingDialog.setConfirmListener(view -> onPhoneStateDialogClick(text, phoneBean, view));
        mPermissionSettingDialog.show();
    }

    /**
     * The confirm text decides the action: the go-to-settings label opens settings, and any other
     * label runs the permission check again.
     */
    private void onPhoneStateDialogClick(String text, PhoneRsp.RecordsBean phoneBean, View view) {
        if (text.equals(getString(R.string.yun_phone_go_to_setting))) {
            startSetting();
        } else {
            checkPhoneStatePermission(phoneBean);
        }
    }

    private void enterDevice(PhoneRsp.RecordsBean phoneBean) {
        if (null == phoneBean) return;
        // Entry is refused during the one-minute change window that configViews and refresh also
        // check.
        if (DeviceInfoUtils.isWithinLastMinute(this, String.valueOf(phoneBean.deviceId))) {
            ToastUtils.showLong("云手机更换中，请等待更换完成");
            return;
        }
        // No remaining time or useStatus 0 marks the device invalid: event 11 with 0 is posted and
        // the screen closes.
        if (phoneBean.remainTime <= 0 || phoneBean.useStatus == 0) {
            ToastUtils.show("该设备已失效");
            EventBus.getInstance().post(11, 0);
            finish();
            return;
        }
        if (phoneBean.isRunning()) {
            // A running device that fails isLDYun is not entered and gets no message.
            if (phoneBean.isLDYun()) {
                // On mobile data above the limit, a popup is shown. It is created for the current
                // phoneBean each time.
                if (NetworkUtils.isMobileData() && TimeUtils.getNowMills() > mobileNetworkLimit) {
                    mobileNetworkPopup = new MobileNetworkPopup(getBaseActivity(), phoneBean, this);
                    mobileNetworkPopup.showPopupWindow();
                } else {
                    // On Wi-Fi, or on mobile data while the limit is not yet passed, the device
                    // opens directly; the popup path reaches startYunPhone through onConfirm.
                    startYunPhone(phoneBean);
                }
            }
        } else {
            // Each non-running state gets its own message, the recovering state a dialog, and a
            // state matching none of these checks does nothing.
            if (phoneBean.isResetting()) {
                ToastUtils.show("设备正在恢复出厂,请稍后再试");
            } else if (phoneBean.isRestarting()) {
                ToastUtils.show("设备正在重启,请稍后再试");
            } else if (phoneBean.isDataRecovering()) {
                SelectDialog dialog = new SelectDialog(getBaseActivity(), false, true);
                dialog.setTitleText("提示");
                dialog.setContent("数据恢复中，如果时间太长请重启设备或更换设备");
                dialog.setConfirmText("确定");
                dialog.setConfirmListener(view -> {
                    dialog.dismiss();
                });
                dialog.show();
            } else if (phoneBean.isSysMaintaining()) {
                ToastUtils.show("系统正在维护中,请稍后再试");
            } else if (phoneBean.isDataBackup()) {
                ToastUtils.show("数据正在备份中,请稍后再试");
            } else if (phoneBean.isDeviceClone()) {
                ToastUtils.show("设备正在克隆中,请稍后再试");
            } else if (phoneBean.isError()) {
                ToastUtils.show("设备故障,请尝试自助修复");
            }
        }
    }

    private void startYunPhone(PhoneRsp.RecordsBean recordsBean) {
        // Devices that support device ids connect by padCode, the others by phoneId. The screen
        // closes after launching.
        YunPhoneActivity.launch(this,
                DeviceHelper.isDeviceIdSupported(recordsBean) ? recordsBean.padCode
                        : recordsBean.phoneId, recordsBean.deviceId,
                recordsBean.publicIp, recordsBean.accessPort,
                recordsBean.deviceStatus, recordsBean.ipVipType,
                recordsBean.cardType, recordsBean.note,
                recordsBean.alias, recordsBean.groupId,
                groupId, recordsBean.useStatus,
                false , recordsBean.endTime,recordsBean.getOsSdkVersion());
        finish();
    }

    /**
     * Borrowed devices are not fetched and the current record is shown again. Other devices are
     * fetched by phoneDeviceId, and the answer arrives in getPhoneInfo. deviceBean must be
     * non-null here.
     */
    private void loadDevice() {
        if (DeviceStatusUtils.isBorrowed(deviceBean.lendId)) {
            updateDevice(deviceBean);
        } else {
            previewPresenter.getPhoneInfo(UserSession.getInstance().getUserId(),
                    UserSession.getInstance().getToken(), phoneDeviceId);
        }
    }

    private void startScreenCap(boolean savaToAlbum,
                                PhoneRsp.RecordsBean recordsBean, int scale, int quantity) {
        // The countdown starts before the request, so the refresh icon hides after 5000 ms even if
        // the capture never answers.
        startCountDown();
        // A new callback is made per capture, and it keeps only weak references to the activity
        // and views it updates.
        screenCapCallback = new ScreenCapCallback(mContext, savaToAlbum,
                img, refresh_group, phoneDeviceId);
        addDisposable(HWFactory.getInstance().screenCap(
                String.valueOf(recordsBean.deviceId), scale,
                quantity, false, screenCapCallback
                ));
    }

    @Override
    public void onConfirm(PhoneRsp.RecordsBean recordsBean) {
        startYunPhone(recordsBean);
    }

    @Override
    public void onChangeSuccess(ChangeDeviceRsp changeDeviceRsp, String changeKey, String alias) {
        ToastUtils.show(changeKey);
        EventBus.getInstance().post(11, 1);
        finish();
    }

    @Override
    public void onChangeFailed(String msg, String padCode) {
        ToastUtils.show(msg);
    }

    @Override
    public void showDevice(PhoneRsp.RecordsBean recordsBean) {
        deviceBean.useStatus = 3;
        updateShareView(deviceBean);
        EventBus.getInstance().post(11, 0);
        ShareUtils.shareToWeChatMiniProgram(this, deviceBean, System.currentTimeMillis());
        DeviceRecordHelper.record(deviceBean.deviceId);
    }

    @Override
    public void showDeviceMessage(String errorCode, String msg) {
        ToastUtils.showLong(msg);
    }

    @Override
    public void getReplace(PhoneRsp.RecordsBean recordsBean) {
        ToastUtils.show("设备更换成功");
        EventBus.getInstance().post(11, 1);
        finish();
    }

    @Override
    public void setPhoneRemark() {
        ToastUtils.show("修改备注成功");
        EventBus.getInstance().post(11, 7);
    }

    @Override
    public void getPhoneInfo(PhoneRsp.RecordsBean recordsBean) {
        updateDevice(recordsBean);
    }

    /**
     * The new record replaces deviceBean but keeps the old bdRebootTime. Each busy state shows its
     * picture and starts a status timer (5 for system change, 1 otherwise), while error and
     * maintenance start none. Only the normal state starts both refresh timers and updates the
     * tags. A null record stops the status and screenshot timers.
     */
    private void updateDevice(PhoneRsp.RecordsBean recordsBean) {
        if (null != recordsBean) {
            if (null != deviceBean) {
                recordsBean.bdRebootTime = deviceBean.bdRebootTime;
            }
            deviceBean = recordsBean;
            showDeviceEndTime(recordsBean);
            tv_system_maintain.setVisibility(View.GONE);
            if (deviceBean.isError()) {
                ImageLoader.loadResource(mContext, R.mipmap.bg_pre_error, img);
                operationLy.setVisibility(View.GONE);
                change_device.setVisibility(View.VISIBLE);
            } else if (deviceBean.isRestarting()) {
                if (DeviceHelper.isCardSupported(deviceBean)) {
                    ImageLoader.loadResource(mContext, R.mipmap.bg_restart_baidu, img);
                } else {
                    ImageLoader.loadResource(mContext, R.mipmap.bg_restart_hw, img);
                }
                startStatusTimer(1);
            } else if (deviceBean.isResetting()) {
                ImageLoader.loadResource(mContext, R.mipmap.bg_reset, img);
                startStatusTimer(1);
            } else if (deviceBean.isSysChanging()) {
                ImageLoader.loadResource(mContext, R.drawable.bg_device_sys_data_change, img);
                startStatusTimer(5);
            } else if (deviceBean.isDataRecovering()) {
                ImageLoader.loadResource(mContext, R.mipmap.bg_restore, img);
                startStatusTimer(1);
            } else if (deviceBean.isSysMaintaining()) {
                ImageLoader.loadResource(mContext, R.mipmap.bg_maintain, img);
                if (!TextUtils.isEmpty(recordsBean.maintainInfo)) {
                    tv_system_maintain.setText(recordsBean.maintainInfo);
                    tv_system_maintain.setVisibility(View.VISIBLE);
                }
            } else if (deviceBean.isDataBackup()) {
                ImageLoader.loadResource(mContext, R.drawable.bg_data_backup, img);
                startStatusTimer(1);
            } else if (deviceBean.isDeviceClone()) {
                ImageLoader.loadResource(mContext, R.drawable.bg_device_clone, img);
                startStatusTimer(1);
            } else {
                startRefreshTimer();
                changingFra.setVisibility(View.GONE);
                // The spin plays only on the first normal-state update after a refresh tap,
                // because the flag is cleared here.
                if (needRefreshAnim) {
                    refresh_group.setVisibility(View.VISIBLE);
                    img_refresh.setAnimation(createRotateAnimation());
                    needRefreshAnim = false;
                }
                updateAuthorizeView(recordsBean);
                updateFutureMaintainTag(recordsBean);
                updateShareView(recordsBean);
                restartAutoRefresh();
            }
        } else {
            cancelMaintainTimer();
            cancelAutoRefresh();
        }
    }

    private void cancelMaintainTimer() {
        TimerHelper.dispose(maintainDisposable);
    }

    /**
     * The delay is multiplied by 60 before reaching TimerHelper.timer: startStatusTimer(1) passes
     * 60 and startStatusTimer(5) passes 300. Disposing first keeps a single pending status timer.
     */
    private void startStatusTimer(int delay) {
        cancelMaintainTimer();
        maintainDisposable = TimerHelper.timer(delay * 60,
                PreViewActivity.this::onStatusTimeout);
    }

    /**
     * Stops both repeating timers before reloading, since updateDevice starts the ones that match
     * the new state.
     */
    private void onStatusTimeout() {
        cancelAutoRefresh();
        cancelRefreshTimer();
        loadDevice();
    }

    /**
     * Passes 600 as both first delay and period, so the device is reloaded at a fixed interval
     * while it stays in the normal state.
     */
    private void startRefreshTimer() {
        cancelRefreshTimer();
        refreshDisposable = TimerHelper.interval(600L, 600L,
                PreViewActivity.this::onRefreshTimeout);
    }

    /**
     * Only the screenshot interval is stopped; the reload interval keeps running and is replaced
     * when updateDevice reaches the normal branch again.
     */
    private void onRefreshTimeout() {
        cancelAutoRefresh();
        loadDevice();
    }

    private void cancelRefreshTimer() {
        TimerHelper.dispose(refreshDisposable);
    }

    /**
     * The status comes from recordsBean and the lend check from deviceBean, which are the same
     * object at both call sites. Authorizing takes precedence over borrowed, and neither hides the
     * tag.
     */
    private void updateAuthorizeView(PhoneRsp.RecordsBean recordsBean) {
        if (recordsBean != null) {
            if (DeviceStatusUtils.isAuthorizing(recordsBean.useStatus)) {//授权判断
                imAuthorizeIcon.setImageResource(R.mipmap.ic_empower);
                tv_authorize.setText(getString(R.string.authorize));
                fl_authorize.setVisibility(View.VISIBLE);
            } else if (DeviceStatusUtils.isBorrowed(deviceBean.lendId)) {//被授权判断
                imAuthorizeIcon.setImageResource(R.mipmap.authorize_icon);
                tv_authorize.setText(getString(R.string.authorized));
                fl_authorize.setVisibility(View.VISIBLE);
            } else {
                fl_authorize.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Expects a non-null record; every caller passes the current or just-loaded record.
     */
    private void updateShareView(PhoneRsp.RecordsBean recordsBean) {
        if (recordsBean.useStatus == 3) {
            tip_share.setVisibility(View.VISIBLE);
            shareDevice.setText("继续分享");
        } else {
            tip_share.setVisibility(View.GONE);
            shareDevice.setText("屏幕分享");
        }
    }

    /**
     * The tag also needs the global BaseApplication.isShowMaintainTag switch. When maintainInfo is
     * empty the text view keeps its previous visibility.
     */
    private void updateFutureMaintainTag(PhoneRsp.RecordsBean recordsBean) {
        if (recordsBean == null) return;
        if (recordsBean.isSysFutureMaintain() && BaseApplication.isShowMaintainTag) {
            ig_future_maintain.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(recordsBean.maintainInfo)) {
                tv_future_maintain.setText(recordsBean.maintainInfo);
                tv_future_maintain.setVisibility(View.VISIBLE);
            }
        } else {
            ig_future_maintain.setVisibility(View.GONE);
            tv_future_maintain.setVisibility(View.GONE);
        }
    }


    /**
     * Records that fail isLDYun are never captured. Album captures first ask for storage
     * permission and use 100 for both scale and quality.
     */
    private void screenshot(boolean savaToAlbum) {
        if (null == deviceBean || !deviceBean.isLDYun()) {
            return;
        }
        if (savaToAlbum) {
            requestStorageAndCapture();
        } else {
            startScreenCap(false, deviceBean, BaseApplication.scale,
                    BaseApplication.quantity);
        }
    }

    private void requestStorageAndCapture() {
        // A denial only shows a toast, and the capture does not start.
        PermissionUtils.permission("STORAGE").callback(
                new PermissionUtils.FullCallback() {

                    @Override
                    public void onGranted(List<String> list) {
                        startScreenCap(true, deviceBean,
                                100, 100);
                    }

                    @Override
                    public void onDenied(List<String> list,
                                         List<String> permissionsDeniedForever) {
                        ToastUtils.show(getString(R.string
                                .yun_phone_save_picture_no_permission));
                    }
                }).request();
    }

    @Override
    public void onRestartSuccess() {
        ToastUtils.show("重启中...");
        EventBus.getInstance().post(28, deviceBean.deviceId);
        finish();
    }

    @Override
    public void onResetSuccess() {
        ToastUtils.show("重置中...");
        EventBus.getInstance().post(29, deviceBean.deviceId);
        finish();
    }

    private void sendCommand(String command, int deviceId) {
        // Only the remark is sent; the fourth argument is passed as null.
        previewPresenter.setPhoneRemark(UserSession.getInstance().getUserId(),
                UserSession.getInstance().getToken(), deviceId, null, command);
    }

    /**
     * One linear turn of 360 degrees around the view's centre over 1000 ms, starting after 10 ms
     * and holding its end state.
     */
    private RotateAnimation createRotateAnimation() {
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(0);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setStartOffset(10);
        return rotateAnimation;
    }

    /**
     * Static and built on weak references, so a capture still in flight does not keep the
     * destroyed screen or its views alive.
     */
    private static class ScreenCapCallback implements ResultCallback<byte[]> {
        private WeakReference<ImageView> imageViewRef;
        private WeakReference<FrameLayout> layoutRef;
        private WeakReference<Activity> activityRef;
        private boolean saveToAlbum;
        private int deviceId;

        @Override
        public void done(byte[] data, Throwable error) {
            handleCapture(data, error);
        }

        public ScreenCapCallback(Activity activity,
                                 boolean saveToAlbum,
                                 ImageView imageView,
                                 FrameLayout layout,
                                 int deviceId) {
            activityRef = new WeakReference<>(activity);
            imageViewRef = new WeakReference<>(imageView);
            this.saveToAlbum = saveToAlbum;
            this.layoutRef = new WeakReference<>(layout);
            this.deviceId=deviceId;
        }

        /**
         * The progress dialog is hidden only for album captures, which showed it, and the
         * countdown is cancelled in every case. Album bytes are decoded and saved as
         * deviceId_yyyyMMddHHmmss.png; for example, device 42 gives 42_ plus the 14-digit
         * timestamp. Preview bytes replace the image and hide the refresh group. Errors use a
         * different toast for each mode.
         */
        public void handleCapture(byte[] bytes, Throwable error) {
            Activity activity = activityRef.get();
            if (activity instanceof BaseActivity && saveToAlbum) {
                ((BaseActivity) activity).hideProgressDialogView();
            }
            if (activity instanceof PreViewActivity) {
                ((PreViewActivity) activity).cancelCountDown();
            }
            if (error == null) {
                if (saveToAlbum) {
                    if (bytes.length == 0) {
                        ToastUtils.show("截图失败,请稍后重试");
                        return;
                    }
                    String dateString = new SimpleDateFormat("yyyyMMddHHmmss")
                            .format(new Date());
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0,
                            bytes.length);
                    if (null != bitmap && null != activity) {
                        String imageUrl = deviceId + "_" + dateString + ".png";
                        PicUrlUtils.saveBitmap(bitmap, imageUrl, activity);
                        // The bitmap is recycled right after saving, since it is not shown
                        // anywhere.
                        bitmap.recycle();
                    }
                } else {
                    ImageView imageView = imageViewRef.get();
                    if (null == imageView) return;
                    imageView.clearAnimation();
                    imageView.invalidate();
                    imageView.setVisibility(View.VISIBLE);
                    if (null != layoutRef.get()) {
                        layoutRef.get().setVisibility(View.GONE);
                    }
                    HWFactory.setImage(activityRef.get(), bytes, imageView);
                }
            } else {
                if (saveToAlbum) {
                    ToastUtils.show("截图失败,请稍后重试:" + error.getMessage());
                } else {
                    ToastUtils.show("请求太过频繁，请重新刷新...");
                }
            }
        }
    }

    /**
     * Stops the screenshot interval so stale captures do not overwrite the changing picture, then
     * reloads after the 60-unit status timer.
     */
    private void showChangingDevice() {
        cancelAutoRefresh();
        img.setImageResource(R.drawable.bg_device_change);
        changingFra.setVisibility(View.VISIBLE);
        startStatusTimer(1);
    }

    private void showMigratingDialog(PhoneRsp.RecordsBean devBean) {
        new CheckBoxDialog.Builder(getBaseActivity())
                .setTitle("温馨提示")
                .setContent(Html.fromHtml("你所进入的云手机，因机房不可控原因，导致云手机故障无法修复且不支持续费;请于截止时间内自行免费更换云手机，并获得云手机时长补偿；"
                        + "<font color='red'>（维护期间，云手机将逐步为您更换至其他类型的云手机，原云手机数据无法保留）" +
                        "为避免您数据遗失，需自行保存好云手机内账号数据内容;</font>"))
                .setCheckBoxText("我已知晓，不再提示此类消息")
                .setLeftText("继续进入")
                .setRightText("去更换")
                .setListener(new CheckBoxDialog.Callback2() {
                    @Override
                    public void onCheckChanged(boolean isCheck) {
                        // The checkbox value is stored at once, so ticking it stops the warning on
                        // later entries even if the user then closes the dialog.
                        SpUtil.putBoolean(PreViewActivity.this,
                                "is_show_migrating_devices_dialog", isCheck);
                    }

                    @Override
                    public void onLeftClick() {
                        // Continuing goes through the full entry gates, the same as tapping the
                        // image.
                        checkEnterDevice(devBean);
                    }

                    @Override
                    public void onRightClick() {
                        openMigratingDevice(devBean);
                    }
                }).show();
    }

    private void openMigratingDevice(PhoneRsp.RecordsBean devBean) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_migrating_dev_card_type", devBean.cardType);
        if (!TextUtils.isEmpty(devBean.freeReplace)) {
            // Only the first comma-separated value is used: "2,5" gives 2. A value of "," splits
            // to an empty array, which is why the length is checked, and a non-numeric first part
            // makes Integer.valueOf throw NumberFormatException.
            String[] splice = devBean.freeReplace.split(",");
            if (splice.length > 0) {
                bundle.putInt("key_migrating_dev_change_type", Integer.valueOf(splice[0]));
            }
        }
        jumpCommonActivity("", RouteNavigator.getMigratingDevicesChangeFragment().getClass(), bundle);
    }

    /**
     * These interface methods have no behaviour on this screen.
     */
    @Override
    public void getYunPP(List<CphPrice> weekBeans, View view) {
    }

    @Override
    public void getPhoneBuy(YunPhonePayBean result) {
    }

    @Override
    public void payError(String code, String error) {
    }

    @Override
    public void showContentView() {

    }

    @Override
    public void showLoadingViewPlaceHolder() {

    }

    @Override
    public void showErrorViewPlaceHolder(String message) {

    }

    @Override
    public void showEmptyViewPlaceHolder(String message) {

    }

    @Override
    protected void onDestroy() {
        if (null != screenCapCallback) {
            screenCapCallback = null;
        }
        cancelCountDown();
        cancelAutoRefresh();
        cancelMaintainTimer();
        cancelRefreshTimer();
        super.onDestroy();
    }
}
