/*
 * Drives the signed-in user's profile screen, which shows account name, nickname, avatar,
 * registration date, a password-strength hint and the phone, WeChat and QQ binding state, and
 * links to related settings screens. The current Session from AccountApiImpl is read through
 * getCurrentSession and loadUserInfo, and the screen is re-rendered by event-bus handlers and by
 * onResume. Clicks go through onViewClicked. Changing the avatar runs through showAvatarPicker,
 * the permission handling, onActivityResult and onAvatarUploaded, which share the uploadingAvatar,
 * waitingForSettings and avatarPickerPending flags. Binding sets bindType before calling
 * ThirdPartyLogin, and the bind success and error handlers read it afterwards.
 */
package com.ld.mine;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ld.mine.contract.PasswordContract;
import com.ld.mine.presenter.CancelAccountPresenter;
import com.ld.mine.broadcast.QqWxBindBroadcast;
import com.ld.mine.glide.UnicornUtil;
import com.ld.mine.setting.AlterPswdForPhoneFragment;
import com.ld.mine.setting.BindPhoneFragment;
import com.ld.mine.setting.CertificationFragment;
import com.ld.mine.setting.PasswordFrag;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.event.EventBus;
import com.ld.projectcore.img.ImageLoader;
import com.ld.projectcore.img.ImageUtils;
import com.ld.projectcore.login.ThirdPartyLogin;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.popup.LogoutPopup;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.projectcore.utils.ClickFilter;
import com.ld.projectcore.utils.FileUtils2;
import com.ld.projectcore.utils.PasswordUtils;
import com.ld.projectcore.utils.ToastHelper;
import com.ld.projectcore.utils.RiskUtils;
import com.ld.projectcore.utils.DisplayUtils2;
import com.ld.projectcore.view.BadgeHelper;
import com.ld.projectcore.view.PermissionDialog;
import com.ld.projectcore.view.SelectDialog;
import com.ld.projectcore.view.SelectPicDialog;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.result.LoginResultInfo;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.RequestListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RRelativeLayout;
import com.ruffian.library.widget.RTextView;
import com.tbruyelle.rxpermissions2.Permission;

import java.io.File;
import java.util.List;

/**
 * 个人信息界面
 **/
public class UserInfoFragment extends BaseFragment implements PasswordContract.PasswordView, LogoutPopup.LogoutListener {
    /**
     * 账号名称
     **/
    @BindView(R2.id.copy)
    RTextView tvUserName;

    /**
     * 昵称
     **/
    @BindView(R2.id.tv_nick_name)
    RTextView tvNickName;

    /**
     * 头像
     **/
    @BindView(R2.id.img_header)
    RImageView imgHeader;

    /**
     * 加载进度
     **/
    @BindView(R2.id.img_header_progress)
    ProgressBar imgHeaderProgress;

    /**
     * 实名认证布局
     **/
    @BindView(R2.id.Rl_authentication)
    RelativeLayout RlAuthentication;

    /**
     * 密码修改
     **/
    @BindView(R2.id.Rl_modification_password)
    RLinearLayout RlModificationPassword;

    /**
     * 绑定手机号布局
     **/
    @BindView(R2.id.Rl_bind_phone)
    RelativeLayout RlBindPhone;

    /**
     * 绑定微信布局
     **/
    @BindView(R2.id.Rl_bind_wei_xin)
    RRelativeLayout RlBindWeiXin;

    /**
     * 绑定QQ布局
     **/
    @BindView(R2.id.Rl_bind_qq)
    RRelativeLayout RlBindQQ;

    /**
     * 绑定手机状态
     **/
    @BindView(R2.id.tv_bind_phone_status)
    RTextView tvBindPhoneStatus;

    /**
     * 绑定微信状态
     **/
    @BindView(R2.id.tv_bind_wei_xin_status)
    RTextView tvBindWeiXinStatus;

    /**
     * 绑定QQ状态
     **/
    @BindView(R2.id.tv_bind_qq_status)
    RTextView tvBindQQStatus;

    /**
     * 微信箭头
     **/
    @BindView(R2.id.arrow_bind_w_x)
    ImageView arrowBindWX;

    /**
     * QQ箭头
     **/
    @BindView(R2.id.arrow_bind_q_q)
    ImageView arrowBindQQ;

    /**
     * 标识是否是上传头像
     **/
    private boolean uploadingAvatar = false;
    /**
     * 标识绑定类型
     **/
    private int bindType = 1;
    /**
     * Receiver for the QQ/WeChat bind broadcast; registerBindReceiver creates it, and
     * unregisterBindReceiver sets it back to null so that a second unregister does nothing.
     */
    private QqWxBindBroadcast bindReceiver;
    @BindView(R2.id.qq_img)
    ImageView qqImg;
    @BindView(R2.id.wx_img)
    ImageView wxImg;


    @Override
    public int getLayoutResId() {
        return R.layout.frag_user_info;
    }

    @BindView(R2.id.register_time)
    RTextView registerTime;
    /**
     * Created only by showPasswordHint, so it stays null when the screen first opens with a
     * strong, already set password; updatePasswordStatus checks it for null before toggling the
     * badge.
     */
    BadgeHelper badgeHelper;
    @BindView(R2.id.im_pwd)
    ImageView imPwd;
    @BindView(R2.id.tv_modify_pwd)
    TextView tvModifyPwd;
    @BindView(R2.id.rl_cancel)
    RelativeLayout rl_cancel;
    /**
     * Created and attached in bindRxPresenter; onAttachActivity, and therefore onLogout, depend on
     * that having happened.
     */
    private CancelAccountPresenter presenter5;
    /**
     * Assigned lazily by getCurrentSession and loadUserInfo; the other methods use the field
     * without a null check and expect one of those two to have run first.
     */
    private AccountApiImpl accountApi;
    /**
     * Kept so that showAvatarPicker and handlePermissionResult can see whether a permission dialog
     * is already on screen and avoid stacking a second one.
     */
    private PermissionDialog permissionDialog;
    private SelectDialog selectDialog;

    /**
     * Registers the bind receiver on the host activity, fills in the registration date, and picks
     * one of three password-row states.
     */
    @Override
    public void configViews() {
        registerBindReceiver();
        if (getCurrentSession() != null && !TextUtils.isEmpty(getCurrentSession().createTime)) {
            // Only the text before the first space is shown, so a value "A B" displays "A". A
            // createTime made only of spaces splits into an empty array, which is why the length
            // is checked.
            String[] createDate = getCurrentSession().createTime.split(" ");
            if (createDate.length > 0) {
                registerTime.setText(createDate[0]);
            }
        }
        // An unset password takes priority over the strength check, so the red hint asks the user
        // to set a password rather than warning about a weak one.
        if (getCurrentSession() != null && getCurrentSession().unsetPassword) {
            showPasswordHint("设置登录密码，可以账号密码登录");
        } else if (!PasswordUtils.isPasswordStrong()) {
            showPasswordHint("密码过于简单，请及时修改你的密码");
        } else {
            tvModifyPwd.setText("修改密码");
            tvModifyPwd.setTextColor(Color.BLACK);
            tvModifyPwd.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Attaches a red badge to the password icon and turns the row text red with 4dp of top and
     * right padding. Every call builds a new BadgeHelper and replaces the field.
     */
    private void showPasswordHint(String pwHint) {
        badgeHelper = new BadgeHelper(getContext());
        badgeHelper.setBadgeType(0)
                .setBadgeOverlap(true)
                .setIsShowBorder(true)
                .setBorderWidth(DisplayUtils2.dp2px(1))
                .bindToTargetView(imPwd);
        badgeHelper.setBadgeEnable(true);
        tvModifyPwd.setText(pwHint);
        tvModifyPwd.setTextColor(Color.RED);
        int tb = DisplayUtils2.dp2px(4);
        tvModifyPwd.setPadding(0, tb, tb, 0);
    }

    /**
     * Each subscription is handed to addDisposable. The numeric codes are event keys shared with
     * the code that posts them, so a changed code here must match at the posting side.
     */
    @Override
    protected void initViews() {
        addDisposable(EventBus.newBuilder(2).setConsumer(this::onSessionRefreshed).subscribe());
        addDisposable(EventBus.newBuilder(60).setConsumer(this::onLoginInfoChanged).subscribe());
        addDisposable(EventBus.newBuilder(71).setConsumer(this::onAccountUpdated).subscribe());
        addDisposable(EventBus.newBuilder(51).setConsumer(this::onBindSuccess).subscribe());
        addDisposable(EventBus.newBuilder(15).setConsumer(this::onSessionUpdated).subscribe());
        addDisposable(EventBus.newBuilder(52).setConsumer(this::onBindError).subscribe());
        addDisposable(EventBus.newBuilder(72).setConsumer(UserInfoFragment::onShowMessage).subscribe());
        addDisposable(EventBus.newBuilder(61).setConsumer(this::updatePasswordStatus).subscribe());
    }

    private void onSessionRefreshed(Object value) throws Exception {
        loadUserInfo();
    }

    private void onLoginInfoChanged(Object value) throws Exception {
        loadUserInfo();
    }

    /**
     * Closes the host activity when that account event arrives, instead of refreshing the screen.
     */
    private void onAccountUpdated(Object value) throws Exception {
        finishActivity();
    }

    /**
     * bindType was set by bindThirdParty before the bind began, so it tells which platform just
     * succeeded. The session's isbindwxqq is updated locally before autoLogin2 runs.
     */
    private void onBindSuccess(Object value) throws Exception {
        Session currentSession = getCurrentSession();
        ToastHelper.showToast("绑定成功");
        if (null != currentSession) {
            if (bindType == 1) {
                // WeChat success: a value of 2 becomes 3, and any other value becomes 1. For
                // example, 0 becomes 1. The QQ branch below mirrors this, turning 1 into 3 and
                // anything else into 2.
                currentSession.isbindwxqq = (currentSession.isbindwxqq != 2) ? 1 : 3;
            } else if (bindType == 2) {
                currentSession.isbindwxqq = (currentSession.isbindwxqq != 1) ? 2 : 3;
            }
        }
        ThirdPartyLogin.autoLogin2();
    }

    /**
     * The event payload is cast to Session without a type check, so the poster must send a Session
     * or null; updateBindStatus ignores null.
     */
    private void onSessionUpdated(Object value) throws Exception {
        updateBindStatus((Session) value);
    }

    private void onBindError(Object value) throws Exception {
        if (null != value) {
            // One specific server message is replaced with a platform-specific "already bound, do
            // not bind again" text, with the platform chosen from bindType (1 gives WeChat,
            // otherwise QQ). Any other value is shown through toString().
            ToastHelper.showToast(((value.equals("该账号已绑定第三方")) ? "该" + (bindType == 1 ? "微信" : "QQ") + "已绑定，请勿重复绑定" : value).toString());
        }
    }

    /**
     * Static because it touches no fragment state; non-String payloads are ignored without a
     * toast.
     */
    private static void onShowMessage(Object value) throws Exception {
        if (null != value && value instanceof String) {
            ToastHelper.showToast(value.toString());
        }
    }

    /**
     * Re-evaluates only the strength check, not unsetPassword, and toggles the badge and the row
     * text between the red warning and the plain black "modify password" style.
     */
    private void updatePasswordStatus(Object value) throws Exception {
        if (!PasswordUtils.isPasswordStrong()) {
            if (badgeHelper != null) {
                badgeHelper.setBadgeEnable(true);
            }
            tvModifyPwd.setText("密码过于简单，请及时修改你的密码");
            tvModifyPwd.setTextColor(Color.RED);
            int tb = DisplayUtils2.dp2px(4);
            tvModifyPwd.setPadding(0, tb, tb, 0);
        } else {
            if (badgeHelper != null) {
                badgeHelper.setBadgeEnable(false);
            }
            tvModifyPwd.setText("修改密码");
            tvModifyPwd.setTextColor(Color.BLACK);
            tvModifyPwd.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Keeps its own reference to the presenter before returning it, so that onAttachActivity can
     * call loadCommonControl later.
     */
    @Override
    public RxPresenter bindRxPresenter() {
        presenter5 = new CancelAccountPresenter();
        presenter5.attachView(this);
        return presenter5;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set when the user was sent to system settings after a permanent denial. On return, the
        // picker is shown again, and showAvatarPicker re-checks the permissions itself.
        if (waitingForSettings) {
            waitingForSettings = false;
            showAvatarPicker();
        }
        // The section rows are toggled first, then refreshLoginState may send a logged-out user to
        // the login screen.
        lazyLoadData();
        refreshLoginState();
    }

    /**
     * Uses a local AccountApiImpl rather than the field. When the user is not logged in, it clears
     * the stored session before opening login with the back stack cleared.
     */
    private void refreshLoginState() {
        AccountApiImpl accountApi = AccountApiImpl.getInstance();
        if (!accountApi.isLogin()) {
            UserSession.getInstance().clearSession(BaseApplication.getsInstance());
            RouteNavigator.openLoginClearingStack();
        }
    }

    /**
     * Shows or hides every account-only row and its divider together, depending on whether there
     * is a logged-in session. Each view is null-checked because the bound views may not exist when
     * this runs.
     */
    private void lazyLoadData() {
        if (accountApi.isLogin() && accountApi.getCurSession() != null) {
            if (RlAuthentication != null) {
                RlAuthentication.setVisibility(View.VISIBLE);
            }
            if (RlModificationPassword != null) {
                RlModificationPassword.setVisibility(View.VISIBLE);
            }
            if (RlBindPhone != null) {
                RlBindPhone.setVisibility(View.VISIBLE);
            }
            if (rl_cancel != null) {
                rl_cancel.setVisibility(View.VISIBLE);
            }
            if (RlBindWeiXin != null) {
                RlBindWeiXin.setVisibility(View.VISIBLE);
            }
            if (RlBindQQ != null) {
                RlBindQQ.setVisibility(View.VISIBLE);
            }
            if (lineThree != null) {
                lineThree.setVisibility(View.VISIBLE);
            }
            if (lineFour != null) {
                lineFour.setVisibility(View.VISIBLE);
            }
            if (lineSix != null) {
                lineSix.setVisibility(View.VISIBLE);
            }
        } else {
            if (RlAuthentication != null) {
                RlAuthentication.setVisibility(View.GONE);
            }
            if (RlModificationPassword != null) {
                RlModificationPassword.setVisibility(View.GONE);
            }
            if (RlBindPhone != null) {
                RlBindPhone.setVisibility(View.GONE);
            }
            if (rl_cancel != null) {
                rl_cancel.setVisibility(View.GONE);
            }
            if (RlBindWeiXin != null) {
                RlBindWeiXin.setVisibility(View.GONE);
            }
            if (RlBindQQ != null) {
                RlBindQQ.setVisibility(View.GONE);
            }
            if (lineThree != null) {
                lineThree.setVisibility(View.GONE);
            }
            if (lineFour != null) {
                lineFour.setVisibility(View.GONE);
            }
            if (lineSix != null) {
                lineSix.setVisibility(View.GONE);
            }
        }
    }

    @BindView(R2.id.line_three)
    View lineThree;
    @BindView(R2.id.line_four)
    View lineFour;
    @BindView(R2.id.line_six)
    View lineSix;

    /**
     * Each view id matches at most one branch, even though the password row sits in its own if
     * statement between the two else-if chains.
     */
    @OnClick({R2.id.Rl_authentication, R2.id.Rl_modification_password, R2.id.Rl_bind_phone, R2.id.rl_cancel, R2.id.Rl_modification_password_phone,
            R2.id.Rl_bind_wei_xin, R2.id.Rl_bind_qq, R2.id.rl_account_manage, R2.id.rl_login_devices_manage, R2.id.rl_security_password_manage,
            R2.id.copy, R2.id.img_header, R2.id.tv_nick_name})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.img_header) {
            // While an upload is running, tapping the avatar only shows an "uploading" toast, so a
            // second upload cannot start on top of the first.
            if (uploadingAvatar) {
                ToastHelper.showToast("正在上传中...");
            } else {
                showAvatarPicker();
            }
        } else if (id == R.id.copy) {
            if (null != tvUserName.getText()) {
                copyToClipboard(tvUserName.getText().toString());
            }
        } else if (id == R.id.tv_nick_name) {
            showNicknameDialog();
        } else if (id == R.id.Rl_authentication) {
            jumpWithLogin(getString(R.string.authentication), CertificationFragment.class);
        }

        if (id == R.id.Rl_modification_password) {
            jumpToCommon(getString(R.string.modification_password), PasswordFrag.class);
        }

        if (id == R.id.Rl_bind_phone) {
            Session curSession = accountApi.getCurSession();
            String title;
            // The title reads "change bound phone" when a mobile is already present and also when
            // there is no session; only a session with an empty mobile gets the plain bind-phone
            // title.
            if (curSession == null || !TextUtils.isEmpty(curSession.mobile)) {
                title = "换绑手机";
            } else {
                title = getString(R.string.bind_phone);
            }
            jumpWithLogin(title, BindPhoneFragment.class);
        } else if (id == R.id.rl_cancel) {
            showLogoutPopup();
        } else if (id == R.id.Rl_modification_password_phone) {
            //修改手机密码
            jumpWithTitle(R.color.white, getString(R.string.modification_password_phone), AlterPswdForPhoneFragment.class, null);
        } else if (id == R.id.Rl_bind_wei_xin) {
            // A rapid repeat tap is dropped through ClickFilter before any bind check.
            if (ClickFilter.getInstance().isFastClick()) {
                return;
            }
            // Only the unbound case does anything; tapping an already bound WeChat row has no
            // effect on this screen.
            boolean bindWeChat = RiskUtils.isWxBound(getCurrentSession());
            if (!bindWeChat) {
                bindThirdParty("wx");
            }
        } else if (id == R.id.Rl_bind_qq) {
            if (ClickFilter.getInstance().isFastClick()) {
                return;
            }
            boolean bindQq = RiskUtils.isQqBound(getCurrentSession());
            if (!bindQq) {
                bindThirdParty("qq");
            }
        } else if (id == R.id.rl_account_manage) {
            // Unlike the other entries, this opens the account manager with an empty title and a
            // grey colour resource.
            startCommonActivity(R.color.color_f5f5f5, "", AccountMangeFragment.class, null);
        } else if (id == R.id.rl_login_devices_manage) {
            jumpToCommon(getString(R.string.login_device_manage), LoginDevicesManageFragment.class);
        } else if (id == R.id.rl_security_password_manage) {
            jumpToCommon(getString(R.string.security_password_manage), SecurityPwdManageFragment.class);
        }
    }

    /**
     * 弹出选取的头像框
     *
     */
    private void showAvatarPicker() {
        // Stops when the activity is finishing, and stops when either the permission dialog or the
        // settings dialog is showing, so a single tap cannot stack dialogs.
        if (baseActivity != null && baseActivity.isFinishing()) {
            return;
        }
        if (permissionDialog != null && permissionDialog.isShowing()) {
            return;
        }
        if (selectDialog != null && selectDialog.isShowing()) {
            return;
        }
        // The picker needs both storage write and camera permission; having only one of them still
        // routes through the permission dialog.
        if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) && hasPermission(Manifest.permission.CAMERA)) {
            new SelectPicDialog(getContext(), getBaseActivity(), true).show();
        } else {
            //显示处理相机权限弹框
            int permission = 0;
            // Builds a bit mask of the missing permissions: 0x02 when storage is missing and 0x04
            // when the camera is missing, giving 0x06 when both are missing.
            if (!hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permission |= 0x02;
            }
            if (!hasPermission(Manifest.permission.CAMERA)) {
                permission |= 0x04;
            }
            // The left button cancels any pending return from settings, and the right button
            // starts the system permission request.
            permissionDialog = showPermissionDialog(permission, new PermissionDialog.PermissionListener() {
                @Override
                public void onLeftClick() {
                    waitingForSettings = false;
                }

                @Override
                public void onRightClick() {
                    requestAvatarPermissions();
                }
            });
        }
    }

    /**
     * 请求相机和存储权限
     *
     */
    private void requestAvatarPermissions() {
        // Marks that the picker should open once the permissions are granted;
        // handlePermissionResult clears it when it opens the picker.
        avatarPickerPending = true;
        requestPermissions(
                this::handlePermissionResult,
                new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }
    /**
     * A granted result opens the picker only when both required permissions are now held and a
     * picker is still pending. Clearing the flag first stops a later granted result from the same
     * request opening a second picker.
     */
    private void handlePermissionResult(Permission permission) throws Exception {
        if (permission.granted) {
            // 权限允许
            if (avatarPickerPending && hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) && hasPermission(Manifest.permission.CAMERA)) {
                avatarPickerPending = false;
                if (permissionDialog != null) {
                    permissionDialog.dismiss();
                }
                //打开选取图片弹框
                new SelectPicDialog(getContext(), getBaseActivity(), true).show();
            }
        } else if (!permission.shouldShowRequestPermissionRationale) {
            // 权限拒绝
            if ((permissionDialog == null || !permissionDialog.isShowing())
                    && (selectDialog == null || !selectDialog.isShowing())) {
                // Reached only when the permission was refused and no rationale may be shown,
                // which on Android means the user chose not to be asked again. The only way
                // forward is the system settings screen.
                selectDialog = new SelectDialog(getBaseActivity());
                selectDialog.setTitleText("开启权限失败");
                selectDialog.setContentText("你未开启权限，清前往设置界面进行设置");
                selectDialog.setRightClickListener(v -> {
                    // Set before leaving for settings so that onResume reopens the picker when the
                    // user comes back.
                    waitingForSettings = true;
                    baseActivity.startSetting();
                });
                selectDialog.show();
            }
        }
    }

    /**
     * 弹出昵称修改框
     *
     */
    private void showNicknameDialog() {
        // Builds a popup that is full width and wraps its content height; touches outside do not
        // close it and the background dims to 0.3.
        com.zyyoona7.popup.EasyPopup mPopup = com.zyyoona7.popup.EasyPopup.create()
                .setContentView(getBaseActivity(), R.layout.modify_nickname, -1, -2)
                .setFocusAndOutsideEnable(false)
                .setBackgroundDimEnable(true)
                .setDimValue(0.3f).apply();

        REditText editText = mPopup.findViewById(R.id.edit);
        editText.requestFocus();
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString();
                if (null != str) {
                    // Only warns when the text exceeds 9 characters; the text is not cut here, and
                    // the modify button does the truncation.
                    if (str.length() > 9) {//限制9个字符
                        ToastHelper.showToast("超出文字最大的输入长度");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ImageView mClose = mPopup.findViewById(R.id.close);
        mClose.setOnClickListener(v -> {
            getBaseActivity().hideSoftInputFromWindow(editText);
            mPopup.dismiss();
        });
        TextView mModify = mPopup.findViewById(R.id.modify);
        mModify.setOnClickListener(v -> {
            AccountInfo accountInfo = new AccountInfo();
            String str = editText.getText().toString();
            if (!TextUtils.isEmpty(str)) {
                // A 12-character entry is sent as its first 9 characters; an empty entry sends
                // nothing and leaves the popup open.
                if (str.length() > 9) {
                    accountInfo.nickName = str.substring(0, 9);
                } else {
                    accountInfo.nickName = str;
                }
                accountApi.updateNickName(accountInfo, new RequestListener() {
                    @Override
                    public void callback(int code, String msg) {
                        // Code 1000 is treated as success: event 2 is posted so that loadUserInfo
                        // refreshes, and the activity is closed. The server message is shown in
                        // every case.
                        if (code == 1000) {
                            EventBus.getInstance().post(2, 0);
                            finishActivity();
                        }
                        ToastHelper.showToast(msg);
                    }

                });
            }
        });
        // Pre-fills the current nickname and puts the cursor at its end; when the nickname is
        // empty the field starts blank.
        if (accountApi.isLogin() && accountApi.getCurSession() != null) {
            final Session curSession = accountApi.getCurSession();
            if (!TextUtils.isEmpty(curSession.nickName)) {
                editText.setText(curSession.nickName);
                editText.setSelection(curSession.nickName.length());
            }
        }
        getBaseActivity().showSoftInputFromWindow();
        // The keyboard is requested before the popup is shown, anchored to the fragment's root
        // view.
        mPopup.showAtAnchorView(getView(), 4, 0);
    }

    /**
     * 绑定第三方账号
     *
     */
    private void bindThirdParty(String bingMessage) {
        // Nothing happens without a session. When the install check returns true the bind is
        // abandoned, and bindType keeps its previous value.
        Session session = getCurrentSession();
        if (session != null) {
            if (bingMessage.equals("wx")) {
                boolean bindWeChat = RiskUtils.isWxBound(session);
                if (!bindWeChat) {
                    boolean bindweixin = ThirdPartyLogin.navigateToInstallStatusAlt(getString(R.string.login_not_install_wei_xin_hint));
                    if (bindweixin) return;
                    // bindType must be set before the bind call, because the bind success and
                    // error event handlers read it to know which platform answered.
                    bindType = 1;
                    ThirdPartyLogin.bindWeChat(getBaseActivity());
                }
            } else if (bingMessage.equals("qq")) {
                boolean bindQq = RiskUtils.isQqBound(session);
                if (!bindQq) {
                    boolean bindqq = ThirdPartyLogin.navigateToInstallStatus(getString(R.string.login_not_install_qq_hint));
                    if (bindqq) return;
                    bindType = 2;
                    ThirdPartyLogin.bindQq(getBaseActivity());
                }
            }
        }
    }


    /**
     * 解绑第三方账号
     *
     */
    private void unbindThirdParty(String unbindString) {
        // Unbinding is allowed only when the session has a non-empty mobile; otherwise the same
        // account-safety toast appears whether the session or the mobile is missing.
        String message = "";
        final Session session = getCurrentSession();
        if (session != null) {
            String mobile = session.mobile;
            if (mobile != null && !mobile.equals("")) {
                if (unbindString.equals("qq")) {
                    message = "是否解除QQ绑定?";
                } else if (unbindString.equals("wx")) {
                    message = "是否解除微信绑定?";
                }
                final SelectDialog dialog = new SelectDialog(getBaseActivity());
                dialog.setCanceledOnTouchOutside(false);
                dialog.setTitleText("解除绑定");
                dialog.setContentText(message);
                dialog.setConfirmText(getString(R.string.sure));
                dialog.setCancelText(getString(R.string.cancel));
                dialog.setRightClickListener(view -> {
                    dialog.dismissDialog();
                    showProgressDialogCancelable("正在解绑...", true);
                    // The platform key is sent upper-cased ("QQ" or "WX"), and the progress dialog
                    // is dismissed whatever the result code.
                    AccountApiImpl.getInstance().unBindQQWX(unbindString.toUpperCase(), (code, message1) -> {
                        dismissProgressDialog();
                        if (code == 1000) {
                            // After success, isbindwxqq is recomputed from the other platform's
                            // state, e.g. unbinding QQ while WeChat is bound leaves 1, otherwise
                            // 0, and then the rows are redrawn from the changed session.
                            if (unbindString.equals("qq")) {
                                if (RiskUtils.isWxBound(session)) {
                                    session.isbindwxqq = 1;//只绑定微信
                                } else {
                                    //unBind qq success
                                    session.isbindwxqq = 0;
                                }
                            } else if (unbindString.equals("wx")) {
                                if (RiskUtils.isQqBound(session)) {
                                    session.isbindwxqq = 2;//只绑定QQ
                                } else {
                                    //unBind wx success
                                    session.isbindwxqq = 0;
                                }
                            }
                            updateBindStatus(session);
                            ToastHelper.showToast("解绑成功");
                        } else {
                            ToastHelper.showToast(message1);
                        }
                    });
                });
                dialog.show();
            } else {
                ToastHelper.showToast("出于账号安全，解除第三方绑定前必须绑定手机号");
            }
        } else {
            ToastHelper.showToast("出于账号安全，解除第三方绑定前必须绑定手机号");
        }

    }

    /**
     * Also serves as the lazy initialiser of accountApi; the result may be null when no one is
     * logged in.
     */
    private Session getCurrentSession() {
        if (accountApi == null) {
            accountApi = AccountApiImpl.getInstance();
        }
        return accountApi.getCurSession();
    }


    private void showLogoutPopup() {
        LogoutPopup popup = new LogoutPopup(getBaseActivity(), this);
        popup.showPopupWindow();
    }

    /**
     * The activity argument is ignored; the call only asks the presenter to load its common
     * control data.
     */
    public void onAttachActivity(Activity activity) {
        presenter5.loadCommonControl();
    }

    @Override
    public void initData() {
        loadUserInfo();
    }

    /**
     * 加载用户信息
     *
     */
    private void loadUserInfo() {
        // When there is no current session, nothing is written and the views keep their previous
        // content.
        if (null == accountApi) {
            accountApi = AccountApiImpl.getInstance();
        }
        if (accountApi != null && accountApi.getCurSession() != null) {
            final Session curSession = accountApi.getCurSession();
            if (null != curSession.userName) {
                // The account name is shown upper-cased, and this same text is what the copy
                // action puts on the clipboard.
                tvUserName.setText(curSession.userName.toUpperCase());
            }
            // Falls back to the account name when the nickname is null or empty.
            tvNickName.setText(TextUtils.isEmpty(curSession.nickName) ? curSession.userName : curSession.nickName);
            // Skipped during an upload so that the locally decoded preview is not replaced by the
            // old server avatar.
            if (curSession.avatarUrl != null && !curSession.avatarUrl.equals("") && !uploadingAvatar) {
                ImageUtils.loadLogo(imgHeader, curSession.avatarUrl);
            }
            updateBindStatus(curSession);
        }
    }

    /**
     * 更新绑定状态
     *
     */
    private void updateBindStatus(Session curSession) {
        // Whether a platform counts as bound comes from RiskUtils; thirdAccountList only supplies
        // the display nickname and portrait.
        if (curSession == null)
            return;
        List<LoginResultInfo.DataBean.ThirdAccount> thirdAccountList = curSession.thirdAccountList;
        LoginResultInfo.DataBean.ThirdAccount wxThirdAccount = null;
        LoginResultInfo.DataBean.ThirdAccount qqThirdAccount = null;
        // If the list holds several entries of the same type, the last one wins; entries with an
        // empty type are skipped.
        if (thirdAccountList != null && thirdAccountList.size() > 0) {
            for (LoginResultInfo.DataBean.ThirdAccount thirdAccount : thirdAccountList) {
                if (!TextUtils.isEmpty(thirdAccount.thirdAccountType) && thirdAccount.thirdAccountType.equals("WX")) {
                    wxThirdAccount = thirdAccount;
                } else if (!TextUtils.isEmpty(thirdAccount.thirdAccountType) && thirdAccount.thirdAccountType.equals("QQ")) {
                    qqThirdAccount = thirdAccount;
                }
            }
        }

        // When WeChat is bound but no "WX" entry exists, the status text and portrait are left
        // unchanged and only the arrow is hidden.
        if (RiskUtils.isWxBound(curSession)) {
            //绑定微信
            if (wxThirdAccount != null) {
                if (!TextUtils.isEmpty(wxThirdAccount.thirdAccountPortrait)) {
                    wxImg.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(getBaseActivity(), wxThirdAccount.thirdAccountPortrait, wxImg);
                }
                if (!TextUtils.isEmpty(wxThirdAccount.thirdAccountNickName)) {
                    tvBindWeiXinStatus.setText(wxThirdAccount.thirdAccountNickName);
                } else {
                    tvBindWeiXinStatus.setText(getString(R.string.frag_user_info_bound));
                }
            }
            arrowBindWX.setVisibility(View.GONE);
        } else {
            wxImg.setVisibility(View.GONE);
            tvBindWeiXinStatus.setText(getString(R.string.frag_user_info_unbound));
            arrowBindWX.setVisibility(View.VISIBLE);
        }
        if (RiskUtils.isQqBound(curSession)) {
            if (qqThirdAccount != null) {
                if (!TextUtils.isEmpty(qqThirdAccount.thirdAccountPortrait)) {
                    qqImg.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(getBaseActivity(), qqThirdAccount.thirdAccountPortrait, qqImg);
                }
                if (!TextUtils.isEmpty(qqThirdAccount.thirdAccountNickName)) {
                    tvBindQQStatus.setText(qqThirdAccount.thirdAccountNickName);
                } else {
                    tvBindQQStatus.setText(getString(R.string.frag_user_info_bound));
                }
            }
            arrowBindQQ.setVisibility(View.GONE);
        } else {
            qqImg.setVisibility(View.GONE);
            tvBindQQStatus.setText(getString(R.string.frag_user_info_unbound));
            arrowBindQQ.setVisibility(View.VISIBLE);
        }
        // The phone row shows only a bound or unbound label; the number itself is not displayed.
        if (RiskUtils.hasMobile(curSession)) {
            tvBindPhoneStatus.setText(getString(R.string.frag_user_info_bound));
        } else {
            tvBindPhoneStatus.setText(getString(R.string.frag_user_info_unbound));
        }
    }


    /**
     * Set just before opening system settings and cleared by onResume or by the permission
     * dialog's left button.
     */
    private boolean waitingForSettings = false;
    /**
     * True from the permission request until the picker opens after a grant.
     */
    private boolean avatarPickerPending = false;

    /**
     * 复制到剪切板
     */
    protected void copyToClipboard(String text) {
        // Does nothing without a host activity; the "copied" toast appears even when the clipboard
        // service is unavailable.
        if (baseActivity != null) {
            ClipboardManager cmb = (ClipboardManager) baseActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("simple text", text);
            if (cmb != null) {
                cmb.setPrimaryClip(mClipData);
            }
            ToastHelper.showToast("复制成功");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful picture-selector result is handled; cancelled results and other
        // request codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    if (data != null) {
                        String path = null;
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        LocalMedia localMedia;
                        if (selectList != null && selectList.size() > 0) {
                            String androidQToPath;
                            localMedia = selectList.get(0);
                            // On Android Q and later the selector's Q path is used, on older
                            // versions the plain path; both are turned into a file Uri and
                            // resolved through FileUtils2.
                            if (SdkVersionUtils.isQ()) {
                                androidQToPath = localMedia.getAndroidQToPath();
                                if (androidQToPath != null && !TextUtils.isEmpty(androidQToPath)) {
                                    Uri uri = Uri.fromFile(new File(androidQToPath));
                                    path = FileUtils2.getPathFromUri(getContext(), uri);
                                }
                            } else {
                                androidQToPath = localMedia.getPath();
                                if (androidQToPath != null && !TextUtils.isEmpty(androidQToPath)) {
                                    Uri uri = Uri.fromFile(new File(androidQToPath));
                                    path = FileUtils2.getPathFromUri(getContext(), uri);
                                }
                            }
                        }
                        // An unresolved path ends the flow silently, with no toast and no upload.
                        if (TextUtils.isEmpty(path)) {
                            return;
                        }
                        // The picked image is decoded at full size and shown as a preview before
                        // the upload starts.
                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                        imgHeader.setImageBitmap(bitmap);

                        // The flag is set before the upload call and cleared by onAvatarUploaded,
                        // so it blocks avatar taps and server avatar reloads in between.
                        uploadingAvatar = true;
                        ToastHelper.showToast("开始上传");
                        imgHeaderProgress.setVisibility(View.VISIBLE);
                        accountApi.onAvatarImageUpload(path, null, this::onAvatarUploaded);
                    } else {
                        ToastHelper.showToast("没有数据");
                    }
                    break;
            }
        }

    }

    /**
     * 头像上传后的回调
     *
     */
    private void onAvatarUploaded(int code, String message) {
        // The progress bar is hidden on both outcomes; only a success (code 1000) also clears the
        // picture selector's cache directory.
        uploadingAvatar = false;
        if (code == 1000) {
            if (imgHeaderProgress != null) {
                imgHeaderProgress.setVisibility(View.GONE);
            }
            PictureFileUtils.deleteAllCacheDirFile(BaseApplication.getsInstance());
        } else {
            if (imgHeaderProgress != null) {
                imgHeaderProgress.setVisibility(View.GONE);
            }
        }
        // Success shows the server message alone; failure appends the code, e.g. message "fail"
        // with code 1001 shows "fail:1001".
        String str = (code == 1000) ? message : message + ":" + code;
        ToastHelper.showToast(str);
    }

    @Override
    public void onDestroy() {
        // An upload still running when the fragment is destroyed only produces a "cancelled" toast
        // here.
        if (uploadingAvatar) {
            ToastHelper.showToast("取消上传");
        }
        // Unregistering before super.onDestroy keeps the receiver from outliving the fragment on
        // the host activity.
        unregisterBindReceiver();
        super.onDestroy();
    }

    //注销成功后提示并退出登录
    @Override
    public void showLoading() {
        // Shows the account-cancelled message, then logs the user out through UserSession.
        updateProgressMessage("账号注销成功");
        UserSession.getInstance().logout(getBaseActivity());
    }

    @Override
    public void showAccountInfo(String userName, String mobile) {
        // Formats the pair as mobile followed by the user name in parentheses.
        showDialogMessage(mobile + "(" + userName + ")");
    }

    /**
     * Registers on the host activity, not the fragment, for the single action
     * "ld_qq_wx_bind_action".
     */
    private void registerBindReceiver() {
        bindReceiver = new QqWxBindBroadcast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ld_qq_wx_bind_action");
        getBaseActivity().registerReceiver(bindReceiver, filter);
    }

    public void unregisterBindReceiver() {
        if (bindReceiver != null) {
            getBaseActivity().unregisterReceiver(bindReceiver);
            bindReceiver = null;
        }
    }

    /**
     * Limits input to a weighted width of 21, where a char below 128 counts 1 and any other char
     * counts 3.
     */
    InputFilter nicknameFilter = new InputFilter() {

        final int maxWidth = 21;

        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            //先获取已有内容里的字符数
            int keep = 0;

            int i;
            // The loop checks the width before each char, so it stops right after the char that
            // crosses the limit, and i points past that char.
            for (i = 0; i < dest.length() && keep <= maxWidth; ++i) {
                if (((int) dest.charAt(i)) < 128) {
                    keep++;
                } else {
                    keep = keep + 3;
                }
            }

            // For existing text of 8 wide chars, the width reaches 24 at i = 8, and the returned
            // replacement is the first 7 chars of the existing text.
            if (keep > maxWidth) {
                return dest.subSequence(0, i - 1);
            }

            //继续添加字符，如果添加后超出最大字符数
            int j;
            // New chars are counted on top of the existing width; for existing "abc" (width 3),
            // new text of two wide chars reaches 9, so both are kept.
            for (j = 0; j < source.length() && keep <= maxWidth; ++j) {
                if (((int) source.charAt(j)) < 128) {
                    keep++;
                } else {
                    keep = keep + 3;
                }
            }

            int retlen;
            // The char that crossed the limit is dropped; for existing text of 7 wide chars (width
            // 21), one ASCII char reaches 22, so retlen is 0 and the input is rejected.
            if (keep > maxWidth ) {
                retlen = j - 1;
            } else {
                retlen = j;
            }
            //返回截取，抛弃后面的字符
            return source.subSequence(0, retlen);
        }
    };

    /**
     * Logout from the popup only triggers the presenter's common-control load through
     * onAttachActivity.
     */
    @Override
    public void onLogout() {
        onAttachActivity(getBaseActivity());
    }

    @Override
    public void onAcknowledged() {
        // 打开客服
        UnicornUtil.openService(getActivity(), "示例应用");
        // After opening the customer-service screen, the host activity is closed.
        getBaseActivity().finish();
    }

}
