/*
 * Runs the account screen: a header with avatar, UID, masked phone number and bind-status icons,
 * two four-column grids of function tiles, and a timed password notice. onResume, EventBus event
 * 15 and onActivityResult all go through refreshUserInfo. It reads the current Session and either
 * fills the header, badges, bind icons and notice, or falls back to avatar, nickname and phone
 * values restored from the argument bundle. Tile taps are dispatched by the string ID of the
 * tapped MineFunctionBean, and most open another screen through the base class's
 * startCommonActivity and jumpWith helpers with a title and an optional Bundle. Subscriptions
 * registered in initViews rebuild the tile lists, toggle the notice and purchase badge, or open
 * customer service. Camera permission for the scanner is requested through dialogs, and the
 * recheckPermission flag makes onResume retry the scan after a trip to system settings.
 */
package com.ld.mine;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.jaeger.library.StatusBarUtil;
import com.ld.cloud.sdk.analytics.Analytics;
import com.ld.main.HomeActivity;
import com.ld.mine.adapter.MineFunctionAdapter;
import com.ld.mine.bean.MineBindStatusBean;
import com.ld.mine.bean.MineFunctionBean;
import com.ld.mine.code.MyScanCodeActivity;
import com.ld.mine.contract.MessageContract;
import com.ld.mine.glide.UnicornUtil;
import com.ld.mine.presenter.RecommendPresenter;
import com.ld.mine.setting.SettingFragment;
import com.ld.mine.view.ActivationCodeDialog;
import com.ld.projectcore.AppConstants;
import com.ld.projectcore.ChannelHelper;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.event.EventBus;
import com.ld.projectcore.img.ImageUtils;
import com.ld.projectcore.login.ThirdPartyLogin;
import com.ld.projectcore.router.PurchaseArguments;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.projectcore.utils.ClickFilter;
import com.ld.projectcore.utils.ClipboardUtils;
import com.ld.projectcore.utils.DisplayUtils2;
import com.ld.projectcore.utils.PasswordUtils;
import com.ld.projectcore.utils.PhoneMasker;
import com.ld.projectcore.utils.RiskUtils;
import com.ld.projectcore.utils.SpUtil;
import com.ld.projectcore.utils.ToastHelper;
import com.ld.projectcore.view.BadgeHelper;
import com.ld.projectcore.view.PermissionDialog;
import com.ld.projectcore.view.SelectDialog;
import com.ld.core.util.DensityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.Session;
import com.ruffian.library.widget.RImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * Acts as the view of RecommendPresenter, which is attached in bindRxPresenter. The annotated view
 * fields are bound from frag_new_mine and must not be touched before binding has happened.
 */
public class MineFragment extends BaseFragment implements MessageContract.MessageView {
    @BindView(R2.id.icon_header)
    RImageView iconHeader;
    @BindView(R2.id.account)
    TextView account;
    @BindView(R2.id.rl_head)
    ConstraintLayout rlHead;
    @BindView(R2.id.iv_message)
    ImageView message;
    @BindView(R2.id.iv_setting)
    ImageView ivSetting;
    @BindView(R2.id.img_buy)
    ImageView imgBuy;
    @BindView(R2.id.tv_phone)
    TextView tvPhone;
    @BindView(R2.id.line_phone_status)
    LinearLayout linePhoneStatus;
    // status bar placeholder
    @BindView(6303)
    View view;
    /**
     * Each badge is created lazily on first use, bound to its icon once, and then only enabled or
     * disabled.
     */
    private BadgeHelper messageBadge, settingBadge, buyBadge, cloudBadge;
    /**
     * Set to true only when the user leaves for system settings after a permanent camera denial.
     * onResume consumes it once and clears it before retrying the scan.
     */
    private boolean recheckPermission = false;
    private PermissionDialog permissionDialog;
    /**
     * Created and attached in bindRxPresenter.
     */
    private RecommendPresenter presenter3;
    /**
     * Restored in initArgs and written back in onSaveInstanceState. They are shown only in the
     * logged-out branch of refreshUserInfo. nickName is read only from the bundle, while avatarUrl
     * and mobile are also refreshed from the session.
     */
    private String avatarUrl, nickName, mobile;
    @BindView(5035)
    TextView tvAlert;
    /**
     * Stays true until the first alert timer finishes. After that, the unset-password notice is
     * hidden for the life of this fragment, but the weak-password notice does not check this flag.
     */
    private boolean showPasswordAlert = true;
    private CountDownTimer alertTimer;
    /**
     * Assigned in configViews; initData and refreshUserInfo dereference it, so configViews has to
     * run before either of them.
     */
    private AccountApiImpl accountApi;

    @BindView(R2.id.rv_function)
    RecyclerView rvFunction;
    /**
     * Replaced on every setupFunctionLists call. The click handlers read items from this field,
     * not from the adapter they are passed.
     */
    private MineFunctionAdapter functionAdapter;
    @BindView(R2.id.rv_other_function)
    RecyclerView rvOtherFunction;
    private MineFunctionAdapter otherFunctionAdapter;

    @Override
    public int getLayoutResId() {
        // Layout that supplies every ButterKnife-bound view in this class.
        return R.layout.frag_new_mine;
    }

    @Override
    public RxPresenter bindRxPresenter() {
        // The presenter is attached to this view before being returned to the base class, so it
        // can call back into this fragment right away.
        presenter3 = new RecommendPresenter();
        presenter3.attachView(this);
        return presenter3;
    }

    @Override
    public void configViews() {
        // Dark status-bar icons plus color 0 with alpha 0 give a transparent bar, so the header
        // can draw underneath it.
        StatusBarUtil.setLightMode(getBaseActivity());
        StatusBarUtil.setColor(getBaseActivity(), 0, 0);
        // The placeholder is sized to the status bar only when its parent is a LinearLayout;
        // otherwise it keeps its layout height.
        if (view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            layoutParams.height = BarUtils.getStatusBarHeight();
        }
        // The head grows by the status-bar height, so its content is not pushed under the
        // transparent bar.
        addStatusBarHeightToHead();
        accountApi = AccountApiImpl.getInstance();
        // The first build leaves out the fault-migration tile; it only appears after event 81.
        setupFunctionLists(false);
        UnicornUtil.init();
        // Tapping the UID copies the session's userName. Nothing happens when nobody is logged in.
        account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Session curSession = AccountApiImpl.getInstance().getCurSession(BaseApplication.getsInstance());
                if (curSession != null) {
                    ClipboardUtils.copyToClipboard(getContext(), curSession.userName, true);
                }
            }
        });
    }

    /**
     * Picks one of two notices. When there is no session or the password is set, a weak password
     * gets the 8dp-margin notice. When the session says no password is set, the 24dp-margin notice
     * shows only while showPasswordAlert is still true.
     */
    private void updateAlertView() {
        Session curSession = AccountApiImpl.getInstance().getCurSession(BaseApplication.getsInstance());
        // A null session takes the weak-password path, so the result then depends only on
        // PasswordUtils.isPasswordStrong().
        if (curSession == null || !curSession.unsetPassword) {
            if (!PasswordUtils.isPasswordStrong()) {//弱密码
                tvAlert.setVisibility(View.VISIBLE);
                ConstraintLayout.MarginLayoutParams mlp = (ConstraintLayout.MarginLayoutParams) tvAlert.getLayoutParams();
                mlp.setMargins(0, DisplayUtils2.dp2px(8), 0, 0);
                tvAlert.setText("你设置的密码过于简单，为了你账号的\n安全，请及时修改密码！");
            } else {
                tvAlert.setVisibility(View.GONE);
            }
        } else {
            if (showPasswordAlert) {//未设置密码
                tvAlert.setVisibility(View.VISIBLE);
                tvAlert.setText("你未设置你的登录密码，请及时设置密码");
                ConstraintLayout.MarginLayoutParams mlp = (ConstraintLayout.MarginLayoutParams) tvAlert.getLayoutParams();
                mlp.setMargins(0, DisplayUtils2.dp2px(24), 0, 0);
                tvAlert.setLayoutParams(mlp);
            } else {
                tvAlert.setVisibility(View.GONE);
            }
        }
        // A new timer is created each time the notice is shown, replacing and cancelling the
        // previous one. onDestroy cancels the current one.
        if (tvAlert != null && tvAlert.getVisibility() == View.VISIBLE) {
            if (alertTimer != null) {
                alertTimer.cancel();
            }
            // Duration and interval are both 5000 ms, so onTick has no work and the timer acts as
            // a single five-second delay. onFinish hides the notice and sets showPasswordAlert to
            // false.
            alertTimer = new CountDownTimer(5000, 5000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    if (tvAlert != null) {
                        tvAlert.setVisibility(View.GONE);
                        showPasswordAlert = false;
                    }
                }
            };
            alertTimer.start();
        }
    }

    //====================================================================================
    // 设置功能列表
    //====================================================================================
    private void setupFunctionLists(boolean isError) {
        // 设置第一个列表
        rvFunction.setLayoutManager(new GridLayoutManager(getBaseActivity(), 4));
        // isError true appends the fault-migration tile. Each call creates a new layout manager
        // and adapter, so calling again simply replaces both grids.
        functionAdapter = new MineFunctionAdapter(buildMainFunctions(isError));
        rvFunction.setAdapter(functionAdapter);
        // Both listeners forward to handlers that switch on the tile's string ID.
        functionAdapter.setOnItemClickListener((adapter, view, position) -> {
            onFunctionClick(adapter, view, position);
        });

        // 设置第二个列表
        rvOtherFunction.setLayoutManager(new GridLayoutManager(getBaseActivity(), 4));
        otherFunctionAdapter = new MineFunctionAdapter(buildOtherFunctions());
        rvOtherFunction.setAdapter(otherFunctionAdapter);
        otherFunctionAdapter.setOnItemClickListener((adapter, view, position) -> {
            onOtherFunctionClick(adapter, view, position);
        });
    }

    //====================================================================================
    // 第一个列表点击事件
    //====================================================================================
    private void onFunctionClick(BaseQuickAdapter adapter, View view, int position) {
        // Only this grid is throttled by ClickFilter; taps on the second grid are not filtered.
        if (ClickFilter.getInstance().isFastClick()) return;

        // Reads from the functionAdapter field, which setupFunctionLists keeps in step with the
        // adapter that raised the click.
        MineFunctionBean item = functionAdapter.getData().get(position);

        // A tile with no ID is ignored instead of reaching the switch, which would throw on a null
        // string.
        if (item == null || item.ID == null) {
            return;
        }

        // Case labels must match the IDs in buildMainFunctions exactly. An unknown ID falls
        // through with no action.
        switch (item.ID) {
            case "btn_authorize":
                openAuthorize();
                break;
            case "btn_transfer":
                openTransfer();
                break;
            case "ic_change_device":
                jumpWithTitle(R.color.color_f5f5f5, "更换设备", RouteNavigator.getChangeChangeFragment().getClass(), null);
                break;
            case "ic_device_manage":
                jumpWithTitle(R.color.color_f5f5f5, "设备管理", RouteNavigator.getDeviceListFragment().getClass(), null);
                break;
            case "btn_upload":
                // With zero owned and zero borrowed devices, the user gets a toast and the
                // purchase screen with null arguments. Otherwise event 79 is posted with payload
                // 0.
                if (BaseApplication.totalDeviceNumber == 0 && BaseApplication.borrowDeviceNumber == 0) {
                    ToastHelper.showToast(getString(R.string.no_device_upload_file_toast));
                    jumpWithParams((PurchaseArguments) null);
                } else {
                    EventBus.getInstance().post(79, 0);
                }
                break;
            case "btn_system_switch":
                jumpWithTitle(R.color.color_f5f5f5, "选择更换系统的云手机", RouteNavigator.getSystemDevicesSwitchFragment().getClass(), null);
                break;
            case "btn_yun_phone_share":
                jumpWithTitle(R.color.white, "", RouteNavigator.getShareFragment().getClass(), null);
                break;
            case "btn_device_clone":
                // Only owned devices count. For example, total 7 with 3 borrowed gives 4, which is
                // below 5, so the toast appears instead of the clone screen.
                if ((BaseApplication.totalDeviceNumber - BaseApplication.borrowDeviceNumber) >= 5) {
                    jumpWithTitle(R.color.color_f5f5f5, "设备克隆", RouteNavigator.getDataMigrationRecordFragment().getClass(), null);
                } else {
                    ToastHelper.showToast("仅对5台以上设备用户开放数据克隆功能");
                }
                break;
            case "btn_activity_code":
                // The dialog is built on baseActivity and shown immediately; its result is not
                // handled here.
                new ActivationCodeDialog(baseActivity).show();
                break;
            case "btn_error_migrating_devices":
                // This tile exists only after setupFunctionLists(true), so this case is reachable
                // only after event 81.
                startCommonActivity(R.color.transparent, "", RouteNavigator.getMigratingDevicesChangeFragment().getClass(), null);
                break;
            case "btn_auto_renew_manage":
                jumpWithTitle(R.color.color_f5f5f5, "自动续费管理", RouteNavigator.getDataAutoRenewRecordFragment().getClass(), null);
                break;
            case "btn_yun_phone_setting":
                startCommonActivity(R.color.color_f5f5f5, getString(R.string.frag_yun_phone_setting), YunPhoneSettingFragment.class, null);
                break;
        }
    }

    //====================================================================================
    // 第二个列表点击事件
    //====================================================================================
    private void onOtherFunctionClick(BaseQuickAdapter adapter, View view, int position) {
        // Same lookup and null-ID guard as the first grid, but against otherFunctionAdapter.
        MineFunctionBean item = otherFunctionAdapter.getData().get(position);

        if (item == null || item.ID == null) {
            return;
        }

        switch (item.ID) {
            case "btn_coupon":
                //福利中心
                if (!AppConstants.isFlagFP) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", 111294);
                    bundle.putInt("type", 1);
                    jumpWithBundle("详情", RouteNavigator.getWelfareDetailFragment().getClass(), bundle);
                } else {
                    RouteNavigator.openHomeAndDispatchEvent96();
                }
                break;
            case "btn_faq":
                //常见问题
                Bundle helpBundle = new Bundle();
                // Both FAQ and accelerator reuse the welfare web fragment. Only the "url" extra
                // and the title differ.
                helpBundle.putString("url", "www.help.example/question?from=androidApp");
                jumpWithTitle(R.color.white, "常见问题", RouteNavigator.getWelfareWebFragment().getClass(), helpBundle);
                break;
            case "btn_ld_accelerator":
                //加速器
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://www.accelerator.example");
                jumpWithBundle("疾风助手", RouteNavigator.getWelfareWebFragment().getClass(), bundle);
                break;
            case "btn_speed":
                //网络检测
                Bundle bundle1 = new Bundle();
                bundle1.putString("url", "https://test.ustc.edu.cn/");
                // The extra flag tells the shared web fragment that this page is the network test.
                bundle1.putBoolean("is_network_detection", true);
                jumpWithBundle("网络检测", RouteNavigator.getWelfareWebFragment().getClass(), bundle1);
                break;
            case "btn_iphone_yun":
                //iphone云
                Bundle bundle2 = new Bundle();
                // When the session has a non-empty loginInfo, it is appended to the page URL as a
                // query value. Otherwise the URL ends with an empty parameter and the page opens
                // without it.
                Session luckySession = AccountApiImpl.getInstance().getCurSession(BaseApplication.getsInstance());
                if (luckySession != null && !TextUtils.isEmpty(luckySession.loginInfo)) {
                    bundle2.putString("url", "https://www.ios-cloud.example/embedded?is_embedded=yes&channelid=17600&pchannelid=17640&jwttoken=" + luckySession.loginInfo);
                } else {
                    bundle2.putString("url", "https://www.ios-cloud.example/embedded?is_embedded=yes&channelid=17600&pchannelid=");
                }
                jumpWithTitle(R.color.white, "iOS系统云机", RouteNavigator.getWelfareWebFragment().getClass(), bundle2);
                break;
            case "btn_yun_phone_setting":
                //云手机设置
                startCommonActivity(R.color.color_f5f5f5, getString(R.string.frag_yun_phone_setting), YunPhoneSettingFragment.class, null);
                break;
            case "btn_recommend":
                //推荐云手机
                Map<String, Object> map = new HashMap<>();
                // The analytics event is reported before navigation, so it is recorded even if the
                // screen fails to open.
                map.put("operation_event", "click_recommend_cloud_phones");
                Analytics.getInstance().reportEvent("user_operation", map);
                startCommonActivity(R.color.transparent, "推荐云手机", YunphoneRecommendFragment.class, null);
                break;
            case "btn_yun_phone_share":
                //屏幕分享
                jumpWithTitle(R.color.white, "", RouteNavigator.getShareFragment().getClass(), null);
                break;
        }
    }

    //====================================================================================
    // 构建第一个列表数据
    //====================================================================================
    private List<MineFunctionBean> buildMainFunctions(boolean isError) {
        // Insertion order is display order in the four-column grid. Nine fixed tiles fill rows of
        // 4, 4 and 1; with isError a tenth tile makes the last row 2.
        List<MineFunctionBean> list = new ArrayList<>();
        list.add(new MineFunctionBean("btn_upload", "文件上传", ContextCompat.getDrawable(BaseApplication.getsInstance(), R.drawable.ic_mine_upload), false, false));
        list.add(new MineFunctionBean("btn_authorize", "云手机授权", ContextCompat.getDrawable(BaseApplication.getsInstance(), R.drawable.ic_mine_authorize), false, false));
        list.add(new MineFunctionBean("btn_transfer", "云手机转移", ContextCompat.getDrawable(BaseApplication.getsInstance(), R.drawable.ic_mine_transfer), false, false));
        list.add(new MineFunctionBean("ic_change_device", "云手机更换", ContextCompat.getDrawable(BaseApplication.getsInstance(), R.drawable.ic_mine_change_device), false, false));
        list.add(new MineFunctionBean("ic_device_manage", "批量管理", ContextCompat.getDrawable(BaseApplication.getsInstance(), R.drawable.ic_mine_device_manager), false, false));
        list.add(new MineFunctionBean("btn_yun_phone_share", "屏幕分享", ContextCompat.getDrawable(BaseApplication.getsInstance(), R.drawable.ic_yun_phone_share), false, false));
        list.add(new MineFunctionBean("btn_system_switch", "系统切换", ContextCompat.getDrawable(BaseApplication.getsInstance(), R.drawable.ic_system_switch), false, false));
        list.add(new MineFunctionBean("btn_device_clone", "数据克隆", ContextCompat.getDrawable(BaseApplication.getsInstance(), R.drawable.ic_device_clone), false, false));
        list.add(new MineFunctionBean("btn_activity_code", "激活码", ContextCompat.getDrawable(BaseApplication.getsInstance(), R.drawable.ic_activity_code), false, false));
        if (isError) {
            // This is the only tile built with true as its first boolean argument.
            list.add(new MineFunctionBean("btn_error_migrating_devices", "故障迁移", ContextCompat.getDrawable(BaseApplication.getsInstance(), R.drawable.ic_error_device_change), true, false));
        }
        return list;
    }

    //====================================================================================
    // 构建第二个列表数据
    //====================================================================================
    private List<MineFunctionBean> buildOtherFunctions() {
        // The coupon tile uses the overload with a second drawable and true as its last argument.
        // Every other tile passes one drawable and false, false.
        List<MineFunctionBean> list = new ArrayList<>();
        list.add(new MineFunctionBean("btn_coupon", "福利中心", ContextCompat.getDrawable(BaseApplication.getsInstance(), R.drawable.ic_coupon), ContextCompat.getDrawable(BaseApplication.getsInstance(), R.drawable.ic_tip_gift), false, true));
        list.add(new MineFunctionBean("btn_yun_phone_setting", "云手机设置", ContextCompat.getDrawable(BaseApplication.getsInstance(), R.drawable.ic_mine_yun_phone_setting), false, false));
        // The network test tile is left out when either channel flag is set.
        if (!ChannelHelper.is12107Channel && !ChannelHelper.sunChannel16601) {
            list.add(new MineFunctionBean("btn_speed", "网络测试", ContextCompat.getDrawable(BaseApplication.getsInstance(), R.drawable.ic_mine_speed), false, false));
        }
        list.add(new MineFunctionBean("btn_recommend", "推荐云手机", ContextCompat.getDrawable(BaseApplication.getsInstance(), R.drawable.ic_recommend), false, false));
        list.add(new MineFunctionBean("btn_faq", "常见问题", ContextCompat.getDrawable(BaseApplication.getsInstance(), R.drawable.ic_faq), false, false));
        // Defaults to true, so the iOS tile shows until the preference is stored as false. The
        // list therefore holds between five and seven tiles.
        boolean isShowIosYunphone = SpUtil.getBoolean4(BaseApplication.getsInstance(), AppConstants.isShowIosYunphoneKey, true);
        if (isShowIosYunphone) {
            list.add(new MineFunctionBean("btn_iphone_yun", "iOS系统云机", ContextCompat.getDrawable(BaseApplication.getsInstance(), R.drawable.ic_ipone_yun), false, false));
        }
        list.add(new MineFunctionBean("btn_ld_accelerator", "疾风助手", ContextCompat.getDrawable(BaseApplication.getsInstance(), R.drawable.ic_ld_accelerator), false, false));
        return list;
    }

    /**
     * Adds to the current height instead of setting it, so it must run only once per inflated view
     * or the head grows again. Parents other than FrameLayout are left unchanged.
     */
    private void addStatusBarHeightToHead() {
        if (rlHead.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rlHead.getLayoutParams();
            layoutParams.height += BarUtils.getStatusBarHeight();
            rlHead.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void initArgs(Bundle bundle) {
        super.initArgs(bundle);
        if (bundle != null) {
            if (bundle.containsKey("mine_avatar_url")) {
                avatarUrl = bundle.getString("mine_avatar_url");
            }
            if (bundle.containsKey("mine_mobile")) {
                mobile = bundle.getString("mine_mobile");
            }
            if (bundle.containsKey("mine_nick_name")) {
                nickName = bundle.getString("mine_nick_name");
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Empty values are not saved, so a later restore leaves the field null instead of empty.
        if (!TextUtils.isEmpty(avatarUrl)) {
            outState.putString("mine_avatar_url", avatarUrl);
        }
        if (!TextUtils.isEmpty(mobile)) {
            outState.putString("mine_mobile", mobile);
        }
        if (!TextUtils.isEmpty(nickName)) {
            outState.putString("mine_nick_name", nickName);
        }
    }

    @Override
    public void initData() {
        // With no login, event 26 is posted. refreshUserInfo also calls this on every logged-in
        // refresh.
        if (!accountApi.isLogin()) {
            EventBus.getInstance().post(26, 0);
        }
    }

    private void logUploadSuccess() {
        // Logs a tag pair, then starts ThirdPartyLogin.autoLogin2 if no account is logged in.
        Log.d("上报成功", "mine");
        if (!AccountApiImpl.getInstance().isLogin()) {
            ThirdPartyLogin.autoLogin2();
        }
    }

    /**
     * Called from onResume, event 15 and onActivityResult. The session decides between the
     * logged-in header and the placeholder header.
     */
    private void refreshUserInfo() {
        Session curSession = accountApi.getCurSession();
        if (curSession != null) {
            mobile = curSession.mobile;
            tvPhone.setText(PhoneMasker.mask(curSession.mobile));
            account.setText("UID: " + curSession.userName);
            // An avatar URL that is null, empty or the literal text "null" counts as missing and
            // shows the default header image.
            if ((curSession.avatarUrl != null) && (!curSession.avatarUrl.equals("")) && (!curSession.avatarUrl.equals("null"))) {
                avatarUrl = curSession.avatarUrl;
                ImageUtils.loadLogo(iconHeader, avatarUrl);
            } else {
                iconHeader.setImageResource(R.drawable.default_header);
            }

            // Order on the logged-in path: message and settings badges, the login check,
            // bind-status icons, then the password notice, whose five-second timer restarts
            // whenever it is shown.
            lazyLoadData();
            initData();
            refreshBindStatus(curSession);
            updateAlertView();
        } else {
            // Placeholder texts are set first, then overwritten below by any avatar, nickname or
            // phone restored from the bundle.
            account.setText("登录/注册");
            tvPhone.setText("即刻体验你的云端手机");
            iconHeader.setImageResource(R.drawable.default_header);
            iconHeader.setBorderWidth(DensityUtils.dp2px(getBaseActivity(), 1));
            if (messageBadge != null) {
                messageBadge.setBadgeEnable(false);
            }
            // Posted on every logged-out refresh, the same event initData sends when not logged
            // in.
            EventBus.getInstance().post(26, 0);

            if (!TextUtils.isEmpty(avatarUrl)) {
                ImageUtils.loadLogo(iconHeader, avatarUrl);
            }
            if (!TextUtils.isEmpty(nickName)) {
                // curSession is null in this branch, so the saved nickName is shown instead.
                account.setText(nickName);
            }
            if (!TextUtils.isEmpty(mobile)) {
                tvPhone.setText(PhoneMasker.mask(mobile));
            }
        }
    }

    /**
     * Builds icons in a fixed order: real name, phone, WeChat, QQ. Each icon has a bound and an
     * unbound variant chosen by the RiskUtils check.
     */
    private void refreshBindStatus(Session session) {
        List<MineBindStatusBean> list = new ArrayList<>();
        boolean isReal = RiskUtils.hasRealName(session);
        list.add(new MineBindStatusBean(isReal ? R.drawable.ic_mine_bind_verified : R.drawable.ic_mine_un_verified, isReal, "bindVerified"));

        boolean isBindPhone = RiskUtils.hasMobile(session);
        list.add(new MineBindStatusBean(isBindPhone ? R.drawable.ic_mine_bind_phone : R.drawable.ic_mine_un_bind_phone, isBindPhone, "bindPhone"));

        boolean isWx = RiskUtils.isWxBound(session);
        list.add(new MineBindStatusBean(isWx ? R.drawable.ic_mine_bind_weixin : R.drawable.ic_mine_un_bind_wei_xin, isWx, "bindWx"));

        boolean isQQ = RiskUtils.isQqBound(session);
        list.add(new MineBindStatusBean(isQQ ? R.drawable.ic_mine_bind_qq : R.drawable.ic_mine_un_bind_qq, isQQ, "bindQQ"));

        // bound accounts first, then unbound ones
        List<MineBindStatusBean> l = new ArrayList<>();
        // Two passes form a stable partition. With only phone and QQ bound, the order is phone,
        // QQ, real name, WeChat.
        for (MineBindStatusBean b : list) {
            if (b != null && b.isBind) {
                l.add(b);
            }
        }
        for (MineBindStatusBean b : list) {
            if (b != null && !b.isBind) {
                l.add(b);
            }
        }

        // Existing icons are cleared first, so repeated refreshes do not stack duplicates.
        linePhoneStatus.removeAllViews();
        int marginStart = AutoSizeUtils.dp2px(BaseApplication.getsInstance(), 8);
        for (MineBindStatusBean b : l) {
            ImageView iv = new ImageView(getBaseActivity());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AutoSizeUtils.dp2px(BaseApplication.getsInstance(), 20), AutoSizeUtils.dp2px(BaseApplication.getsInstance(), 20));
            // The start margin is applied only from the second icon on. Four 20dp icons with three
            // 8dp gaps take 104dp in total.
            if (linePhoneStatus.getChildCount() > 0) {
                layoutParams.setMarginStart(marginStart);
            }
            iv.setLayoutParams(layoutParams);
            iv.setImageResource(b.resId);
            linePhoneStatus.addView(iv);
        }

    }

    /**
     * Does nothing unless the host is HomeActivity. The message icon becomes visible, and its dot
     * follows BaseApplication.newMesgCount.
     */
    private void lazyLoadData() {
        if (getActivity() instanceof HomeActivity) {
            if (BaseApplication.newMesgCount > 0) {
                if (messageBadge == null) {
                    messageBadge = new BadgeHelper(getContext());
                    messageBadge.setBadgeOverlap(true).setBadgeSize(DisplayUtils2.dp2px(8), DisplayUtils2.dp2px(8)).bindToTargetView(message);
                }
                messageBadge.setBadgeEnable(true);
            } else {
                if (messageBadge != null) {
                    messageBadge.setBadgeEnable(false);
                }
            }
            message.setVisibility(View.VISIBLE);
            // The stored code defaults to 0 when absent. The settings dot turns on only when
            // BaseApplication.isUpdate is set and the stored code is below 149.
            int appVersionCode = SpUtil.getInt4(BaseApplication.getsInstance(), "already_read_update_version_code", 0);
            int APP_LAST_VERSION_CODE = 149;
            if (BaseApplication.isUpdate && appVersionCode < APP_LAST_VERSION_CODE) {
                if (settingBadge == null) {
                    settingBadge = new BadgeHelper(getContext());
                    settingBadge.setBadgeOverlap(true).setBadgeSize(DisplayUtils2.dp2px(8), DisplayUtils2.dp2px(8)).bindToTargetView(ivSetting);
                }
                settingBadge.setBadgeEnable(true);
            }
        }
    }


    @Override
    public void onResume() {
        // Re-reads the session every time the fragment resumes, so the header reflects logins or
        // edits made on other screens.
        super.onResume();
        StatusBarUtil.setLightMode(getBaseActivity());
        refreshUserInfo();
        // The flag is cleared before openScanCode so a fresh denial does not loop. openScanCode
        // checks the permission again.
        if (recheckPermission) {
            recheckPermission = false;
            openScanCode();
        }
    }

    @Override
    protected void initViews() {
        // Each subscription is registered through addDisposable. Events 15, 81, 61, 84 and 87 map
        // to the handlers below.
        addDisposable(EventBus.newBuilder(15).setConsumer(object -> onUserInfoEvent(object)).build());
        addDisposable(EventBus.newBuilder(81).setConsumer(object -> onFunctionsEvent(object)).build());
        addDisposable(EventBus.newBuilder(61).setConsumer(object -> onAlertEvent(object)).build());
        addDisposable(EventBus.newBuilder(84).setConsumer(object -> onBuyBadgeEvent(object)).build());
        addDisposable(EventBus.newBuilder(87).setConsumer(object -> onOpenFeedbackEvent(object)).build());
    }

    private void onUserInfoEvent(Object object) throws Exception {
        refreshUserInfo();
    }

    private void onFunctionsEvent(Object object) throws Exception {
        setupFunctionLists(true);
    }

    private void onAlertEvent(Object object) throws Exception {
        // Only toggles visibility by password strength. It sets no text and starts no timer, so
        // the notice keeps whatever text was set last and stays up until the next update.
        if (!PasswordUtils.isPasswordStrong()) {//弱密码
            tvAlert.setVisibility(View.VISIBLE);
        } else {
            tvAlert.setVisibility(View.GONE);
        }
    }

    private void onBuyBadgeEvent(Object object) throws Exception {
        // The payload is cast to boolean; a null or non-Boolean payload throws here.
        updateBuyBadge(((boolean) object));
    }

    private void onOpenFeedbackEvent(Object object) throws Exception {
        openFeedback();
    }

    private void openFeedback() {
        // Opens customer service through UnicornUtil, which configViews initialised.
        UnicornUtil.openService(getActivity(), "星云客服");
    }

    @OnClick({R2.id.iv_setting, R2.id.iv_message, R2.id.rl_head, R2.id.ic_buy_records, R2.id.feed_back, R2.id.scan_code, R2.id.btn_buy_devices, R2.id.btn_device_renewal, R2.id.gift,
            R2.id.ly_head})
    public void onViewClicked(View view) {
        // Dispatch is by view id. ly_head and rl_head both open the user info screen.
        int i = view.getId();
        if (i == R.id.iv_setting) {
            startCommonActivity(R.color.color_f5f5f5, getString(R.string.app_setting), SettingFragment.class, null);
        } else if (i == R.id.ly_head || i == R.id.rl_head) {
            startCommonActivity(R.color.color_f5f5f5, getString(R.string.user_info), UserInfoFragment.class, null);
        } else if (i == R.id.iv_message) {
            jumpWithLogin(getString(R.string.my_message), MyMessageFragment.class);
        } else if (i == R.id.ic_buy_records) {
            jumpWithLogin("订单记录", RouteNavigator.getRechargeRecordFragment().getClass());
        } else if (i == R.id.scan_code) {
            openScanCode();
        } else if (i == R.id.feed_back) {
            openFeedback();
        } else if (i == R.id.btn_buy_devices) {
            jumpWithParams((PurchaseArguments) null);
        } else if (i == R.id.btn_device_renewal) {
            // With zero devices, the user gets a toast and the purchase screen instead of renewal.
            if (BaseApplication.totalDeviceNumber == 0) {
                ToastHelper.showToast("你暂时没有设备，请购买设备");
                jumpWithParams((PurchaseArguments) null);
            } else {
                jumpWithLogin("选择续费设备", RouteNavigator.getRenewFragment().getClass());
            }
        } else if (i == R.id.gift) {
            // The gift button opens the welfare web fragment with an empty title and a fixed url
            // extra.
            Bundle bundle = new Bundle();
            bundle.putString("url", "https://www.welfare.example/welfarecenter/gift?goback=1");
            jumpWithBundle("", RouteNavigator.getWelfareWebFragment().getClass(), bundle);
        }
    }

    private void openAuthorize() {
        Bundle bundle = new Bundle();
        // isRecommend is passed as true to the authorize screen.
        bundle.putBoolean("isRecommend", true);
        jumpWithTitle(R.color.white, "", RouteNavigator.getAuthorizeFragment().getClass(), bundle);
    }

    private void openTransfer() {
        // Uses jumpWithLogin with an empty title, unlike openAuthorize, which uses jumpWithTitle.
        jumpWithLogin("", RouteNavigator.getTransferFragment().getClass());
    }


    /**
     * The badge is created and bound to imgBuy on first use. Later calls only switch it on or off.
     */
    private void updateBuyBadge(boolean value) {
        if (buyBadge == null) {
            buyBadge = new BadgeHelper(getContext());
            buyBadge.setBadgeType(0).setBadgeSize(DisplayUtils2.dp2px(8), DisplayUtils2.dp2px(8)).setBadgeOverlap(true).bindToTargetView(imgBuy);
        }
        buyBadge.setBadgeEnable(value);
    }


    private void openScanCode() {
        // Without CAMERA, the explanation dialog (type 4) opens first. Its left button drops any
        // pending retry and its right button starts the system request. With the permission, the
        // scanner opens directly.
        if (!hasPermission(Manifest.permission.CAMERA)) {
            permissionDialog = showPermissionDialog(4, new PermissionDialog.PermissionListener() {
                @Override
                public void onLeftClick() {
                    recheckPermission = false;
                }

                @Override
                public void onRightClick() {
                    requestCameraPermission();
                }
            });
        } else {
            startActivity(new Intent(baseActivity, MyScanCodeActivity.class));
        }
    }

    private void requestCameraPermission() {
        // The request is skipped while the activity is finishing. A null baseActivity still goes
        // on to the request.
        if (baseActivity != null && baseActivity.isFinishing()) {
            return;
        }
        requestPermissions(permission -> {
            // Grant opens the scanner. A plain denial does nothing, so the next tap asks again. A
            // permanent denial offers the settings dialog.
            if (permission.granted) {
                // 用户已经同意该权限
                startActivity(new Intent(baseActivity, MyScanCodeActivity.class));
            } else if (permission.shouldShowRequestPermissionRationale) {
                // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框

            } else {
                //用户拒绝权限并选中『不再询问』
                SelectDialog selectDialog = new SelectDialog(getBaseActivity());
                selectDialog.setTitleText("开启权限失败");
                selectDialog.setContentText("你未开启权限，清前往设置界面进行设置");
                selectDialog.setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Set before leaving for settings, so the onResume that follows the return
                        // retries openScanCode.
                        recheckPermission = true;
                        baseActivity.startSetting();
                    }
                });
                selectDialog.setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        recheckPermission = false;
                    }
                });
                selectDialog.show();
            }
        }, new String[]{Manifest.permission.CAMERA});
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The header is refreshed before the base class handles the result.
        refreshUserInfo();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Cancelling the timer keeps onFinish from touching tvAlert after the fragment is
        // destroyed.
        super.onDestroy();
        if (alertTimer != null) {
            alertTimer.cancel();
        }
    }
}
