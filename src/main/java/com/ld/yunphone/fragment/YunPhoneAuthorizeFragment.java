/*
 * Runs the screen that grants another account use of selected cloud phones for a number of hours.
 * Phones come either from the fragment arguments or from a picker screen whose result arrives as
 * an EventBus event. The user also enters the target account, duration, switches and security
 * password. submitAuthorize checks all of these before handing a parameter map to
 * LendDevicePresenter. The SettingContract.View2 callbacks at the bottom then update the screen:
 * on success it closes and posts events, and on failure it shows the error and may lock the
 * password field. selectedRecords is the shared state that drives the label, the duration cap and
 * the deviceIds parameter.
 */
package com.ld.yunphone.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.BarUtils;
import com.jaeger.library.StatusBarUtil;
import com.ld.projectcore.AppConstants;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.event.EventBus;
import com.ld.projectcore.login.StatReporter;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.projectcore.utils.DeviceHelper;
import com.ld.projectcore.utils.RiskUtils;
import com.ld.projectcore.utils.SpUtil;
import com.ld.projectcore.utils.ToastHelper;
import com.ld.projectcore.view.CommonBottomDialog;
import com.ld.projectcore.view.SelectDialog;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.Session;
import com.ld.yunphone.R;
import com.ld.yunphone.R2;
import com.ld.yunphone.bean.AuthorizeManageBean;
import com.ld.yunphone.contract.SettingContract;
import com.ld.yunphone.presenter.LendDevicePresenter;
import com.ld.yunphone.view.AdderView;
import com.ruffian.library.widget.REditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YunPhoneAuthorizeFragment extends BaseFragment implements SettingContract.View2 {

    /**
     * Spacer whose height configViews sets to the status bar height.
     */
    @BindView(5893)
    View view;

    @BindView(4529)
    SwitchCompat mSwitchCompat;
    @BindView(R2.id.adderView)
    AdderView adderView;

    @BindView(R2.id.igSelectYunPhone)
    ImageView igSelectYunPhone;

    @BindView(R2.id.phone)
    TextView phone;

    @BindView(R2.id.changeRadioGroup)
    RadioGroup changeRadioGroup;

    @BindView(R2.id.factoryResetRadioGroup)
    RadioGroup factoryResetRadioGroup;

    @BindView(6181)
    TextView tvSelectYunPhone;

    @BindView(R2.id.cb_button)
    CheckBox cb_button;

    @BindView(R2.id.security_pwd_edx)
    REditText securityPwdEdx;

    @BindView(R2.id.forget_security_pwd)
    LinearLayout forgetSecurityPwd;

    @BindView(R2.id.setting_security_pwd)
    TextView settingSecurityPwd;

    @BindView(R2.id.security_pwd_locked)
    TextView securityPwdLocked;

    @BindView(R2.id.emptyView)
    View emptyView;

    @BindView(R2.id.tv_authorize_hint)
    TextView tvAuthorizeHint;

    private LendDevicePresenter presenter;
    /**
     * Set when the arguments supply a phone; onViewClicked then refuses to open the picker, so the
     * preset choice cannot be replaced.
     */
    private boolean hasPreselectedPhone = false;
    private final AccountApiImpl accountApi = AccountApiImpl.getInstance();

    /**
     * Stays null until the arguments or a picker result fill it; showSelectedPhones, calcMaxHours
     * and submitAuthorize treat null the same as empty.
     */
    List<PhoneRsp.RecordsBean> selectedRecords;

    /**
     * Becomes true only after a successful submission, and from then on the close event no longer
     * finishes the screen.
     */
    private boolean authorized = false;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_yun_phone_authorize;
    }

    @Override
    public RxPresenter bindRxPresenter() {
        // Kept in a field because initData and submitAuthorize call the presenter later.
        presenter = new LendDevicePresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void configViews() {
        // When the stored flag is true, or missing, since it defaults to true, FLAG_SECURE keeps
        // the window content out of screenshots and screen recordings.
        if (SpUtil.getBoolean(BaseApplication.getsInstance(), "is_force_record", true)) {
            getBaseActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        StatusBarUtil.setLightMode(getBaseActivity());
        StatusBarUtil.setColor(getBaseActivity(), 0, 0);
        // The spacer is only resized when its layout params are LinearLayout ones; otherwise it
        // keeps its layout height.
        if (view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) view.getLayoutParams()).height = BarUtils.getStatusBarHeight();
        }
        tvAuthorizeHint.setText(getString(R.string.yun_authorize_hint));

        // Min and max both start at 1, so the duration is fixed at one hour until updateSelection
        // raises the cap.
        adderView.setMinValue(1);
        adderView.setMaxValue(1);
        adderView.setOnValueChangeListene(new AdderView.OnValueChangeListener() {
            @Override
            public void onValueChanged(int value) {
            }

            @Override
            public void onMinReached(int min, int value) {
                // Reaching the minimum prompts only when nothing is selected; with a selection it
                // stays silent.
                if (selectedRecords == null || selectedRecords.isEmpty())
                    ToastHelper.showToast("请选择要授权的云手机");
            }

            @Override
            public void onMaxReached(int max, int actualMaxValue) {
                // With a selection, the cap came from calcMaxHours and the user is told the
                // duration was clamped; without one, the user is asked to pick phones.
                if (selectedRecords != null && !selectedRecords.isEmpty())
                    ToastHelper.showToast("在你选中的云手机中，包含了最多只能授权" + max + "小时的云手机，已为你自动调整为最大的授权时长；");
                else
                    ToastHelper.showToast("请选择要授权的云手机");
            }
        });
        // The callback clears focus when the keyboard hides; onDestroy removes this registration.
        KeyboardUtils.registerSoftInputChangedListener(getBaseActivity(), this::onKeyboardHeightChanged);
        if (getArguments() != null) {
            // A record passed in the arguments becomes the only selection, the picker arrow is
            // hidden, and hasPreselectedPhone locks it in.
            PhoneRsp.RecordsBean record = getArguments().getParcelable("authorize_manage_record_select");
            if (record != null) {
                hasPreselectedPhone = true;
                if (selectedRecords == null) {
                    selectedRecords = new ArrayList<>();
                }
                selectedRecords.add(record);
                igSelectYunPhone.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                updateSelection();
            }
        }

        // 默认选择：不允许换机、无恢复出厂
        changeRadioGroup.check(R.id.not_allow_change);
        factoryResetRadioGroup.check(R.id.not_allow_factory_reset);
    }

    private void onKeyboardHeightChanged(int height) {
        // A height of zero or less means the keyboard closed, so the duration and account inputs
        // drop focus; nothing happens if either view is null.
        if (height <= 0) {
            if (adderView != null && phone != null) {
                adderView.clearFocus();
                phone.clearFocus();
            }
        }
    }

    @Override
    public void initData() {
        presenter.loadCommonControl();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Each subscription is handed to the base fragment through addDisposable. Event 47 carries
        // the picker's selection, event 11 asks the screen to close, and event 72 brings back the
        // password input.
        addDisposable(EventBus.newBuilder(47).setConsumer(o -> onSelectResult(o)).build());
        addDisposable(EventBus.newBuilder(11).setConsumer(o -> onCloseEvent(o)).build());
        addDisposable(EventBus.newBuilder(72).setConsumer(o -> onSecurityPwdReset(o)).build());
    }

    private void onSelectResult(Object o) throws Exception {
        if (o instanceof AuthorizeManageBean) {
            AuthorizeManageBean bean = (AuthorizeManageBean) o;
            // The picker's list replaces the whole current selection, then the label and the
            // duration cap are recomputed.
            selectedRecords = bean.getSelect();
            updateSelection();
        }
    }

    private void onCloseEvent(Object o) throws Exception {
        // Skipped once authorized is true; showSettingMessage sets it before posting this same
        // event and finishes the screen itself.
        if (!authorized)
            finishActivity();
    }

    private void onSecurityPwdReset(Object o) throws Exception {
        // Same visibility set as showSettingResult uses for state 1.
        forgetSecurityPwd.setVisibility(View.VISIBLE);
        settingSecurityPwd.setVisibility(View.GONE);
        securityPwdEdx.setVisibility(View.VISIBLE);
        securityPwdLocked.setVisibility(View.GONE);
    }

    private void updateSelection() {
        // Every selection change resets the duration to 1 and then caps it by the shortest
        // remaining time among the selected phones.
        showSelectedPhones(selectedRecords);
        adderView.setValue(1);
        adderView.setMaxValue(calcMaxHours(selectedRecords));
    }

    private void showSelectedPhones(List<PhoneRsp.RecordsBean> selected) {
        String name = "";
        if (selected == null || selected.isEmpty()) {
            tvSelectYunPhone.setText("");
            return;
        }
        // Shows the first phone's display name, plus a count suffix when more than one phone is
        // selected: three phones give the first name followed by 等3台. A null first entry leaves
        // only the suffix.
        PhoneRsp.RecordsBean first = selected.get(0);
        if (first != null) {
            name = DeviceHelper.getDeviceDisplayName(first);
        }
        if (selected.size() != 1)
            name += "等" + selected.size() + "台";
        tvSelectYunPhone.setText(name);
    }

    private String joinDeviceIds(List<PhoneRsp.RecordsBean> selected) {
        StringBuilder builder = new StringBuilder();
        // Null entries are skipped. Every id gets a trailing comma and the last one is cut off, so
        // [a, null, b] gives "a,b", and a list of only nulls gives an empty string.
        for (int i = 0; i < selected.size(); i++) {
            PhoneRsp.RecordsBean record = selected.get(i);
            if (record == null)
                continue;
            builder.append(record.deviceId);
            builder.append(",");
        }
        String ids = builder.toString();
        if (ids.length() > 0)
            return ids.substring(0, ids.length() - 1);
        return "";
    }

    /**
     * Takes the smallest remainTime among non-null entries, divides it by 60 and truncates:
     * remainTime values 150 and 90 give 90 / 60 = 1. A null or empty list gives 1.
     */
    private int calcMaxHours(List<PhoneRsp.RecordsBean> selected) {
        if (selected == null || selected.isEmpty()) {
            return 1;
        }
        long minRemainTime = 0;
        for (PhoneRsp.RecordsBean item : selected) {
            if (item == null) {
                continue;
            }
            if (minRemainTime == 0) {
                minRemainTime = item.remainTime;
            } else if (minRemainTime > item.remainTime) {
                minRemainTime = item.remainTime;
            }
        }
        return (int) (minRemainTime / 60);
    }

    @OnClick({R2.id.rr_select_yun_phone, R2.id.tv_authorize, R2.id.iv_back, R2.id.tv_right
            , R2.id.rr_authorize_agreement, R2.id.tv_vip_agreement, R2.id.setting_security_pwd
            , R2.id.forget_security_pwd, R2.id.security_pwd_locked})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.rr_select_yun_phone) {
            // The picker opens only when no phone came from the arguments.
            if (!hasPreselectedPhone)
                jumpToCommon(getString(R.string.select_authorize_device), AuthorizeManageCheckFragment.class);
        } else if (view.getId() == R.id.tv_authorize) {
            submitAuthorize();
        } else if (view.getId() == R.id.iv_back) {
            finishActivity();
        } else if (view.getId() == R.id.tv_right) {
            jumpToCommon("授权记录", AuthorizeRecordFragment.class);
        } else if (view.getId() == R.id.rr_authorize_agreement) {
            // Tapping the agreement row toggles the checkbox that submitAuthorize requires.
            cb_button.setChecked(!cb_button.isChecked());
        } else if (view.getId() == R.id.tv_vip_agreement) {
            Bundle bundle = new Bundle();
            bundle.putString("url", "https://www.cloudphone.example/agreement/accredit.html");
            jumpWithBundle("示例云手机授权协议", RouteNavigator.getWelfareWebFragment().getClass(), bundle);
        } else if (view.getId() == R.id.setting_security_pwd || view.getId() == R.id.forget_security_pwd || view.getId() == R.id.security_pwd_locked) {
            jumpToCommon("安全密码管理", RouteNavigator.getSecurityPwdManageFragment().getClass());
        }
    }

    private void submitAuthorize() {
        // The checks run in a fixed order, and each failure shows a toast and returns. The order
        // is: a password of at least 6 characters, the agreement accepted, a selection present, an
        // account entered, the account not being the user's own, a non-zero duration, and a bound
        // mobile number.
        String security_pwd = securityPwdEdx.getText().toString();
        if (security_pwd.isEmpty()) {
            ToastHelper.showToast("安全密码不能为空");
            return;
        } else if (security_pwd.length() < 6) {
            ToastHelper.showToast("你输入的安全密码格式错误");
            return;
        }

        if (!cb_button.isChecked()) {
            // When the box is unchecked, the agreement dialog opens; accepting it checks the box
            // and calls this method again, repeating every check.
            showAgreementDialog();
            return;
        }

        if (selectedRecords == null || selectedRecords.isEmpty()) {
            ToastHelper.showToast("请选择要授权的设备");
            return;
        }

        String account = phone.getText().toString();
        if (account.isEmpty()) {
            ToastHelper.showToast("请输入被授权账号");
            return;
        }

        String userId = null, userName = null, userMobile = null;
        if (accountApi != null && accountApi.getCurSession() != null) {
            Session session = accountApi.getCurSession();
            if (session != null) {
                userName = session.userName;
                userId = UserSession.getInstance().getUserId();
                userMobile = session.mobile;
            }
        }

        // The entered account is compared with the current user's name, id and mobile; a match
        // with any of them refuses the request.
        if (userName != null && userName.equals(account)
                || userId != null && userId.equals(account)
                || userMobile != null && userMobile.equals(account)) {
            ToastHelper.showToast("你不能选择自己为授权对象");
            return;
        }

        if (adderView.getValue() == 0) {
            ToastHelper.showToast("请检查授权时长");
            return;
        }

        // Only a session without a mobile number opens the bind-phone dialog; with no session at
        // all, the request continues.
        Session session = AccountApiImpl.getInstance().getCurSession(BaseApplication.getsInstance());
        if (session != null && !RiskUtils.hasMobile(session)) {
            showBindPhoneDialog();
            return;
        }

        String duration = String.valueOf(adderView.getValue());
        String deviceIdJoin = joinDeviceIds(selectedRecords);
        // Each switch or radio group maps to 1 when enabled or allowed and 0 otherwise, so the
        // defaults chosen in configViews send 0 for replacing and resetting.
        int control = mSwitchCompat.isChecked() ? 1 : 0;
        int canReplace = changeRadioGroup.getCheckedRadioButtonId() == R.id.allow_change ? 1 : 0;
        int canReset = factoryResetRadioGroup.getCheckedRadioButtonId() == R.id.allow_factory_reset ? 1 : 0;

        // The hours go in as a string, while the three flags go in as ints; deviceIds is the
        // comma-joined list from joinDeviceIds.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", UserSession.getInstance().getUserId());
        params.put("token", UserSession.getInstance().getToken());
        params.put("deviceIds", deviceIdJoin);
        params.put("borrower", account);
        params.put("hours", duration);
        params.put("tradePwd", security_pwd);
        // 控制开关：0关闭 1开启
        params.put("control", control);
        // 更换设备：0不允许 1允许
        params.put("canReplace", canReplace);
        // 恢复出厂：0不允许 1允许
        params.put("canReset", canReset);

        presenter.submitSettings(params);
    }

    private void showBindPhoneDialog() {
        SelectDialog selectDialog = new SelectDialog(baseActivity);
        Bundle bundle = new Bundle();
        bundle.putBoolean(AppConstants.keyTransferDeviceBindPhone, true);
        selectDialog.setContent("授权设备需绑定手机号码,请绑定后再来转移!");
        selectDialog.setRightText("去绑定");
        selectDialog.setLeftText("取消");
        // Only the right button gets a listener here; it opens the bind-phone screen with the flag
        // set in the bundle.
        selectDialog.setRightClickListener(v -> navigateToBindPhone(bundle, v));
        selectDialog.show();
    }

    private void navigateToBindPhone(Bundle bundle, View v) {
        jumpWithBundle("绑定手机", RouteNavigator.getBindPhoneFragment().getClass(), bundle);
    }

    @Override
    public void showSettingMessage(String msg) {
        ToastHelper.showToast("授权成功");
        // Set before the events are posted, so this screen's own close handler skips finishing;
        // the report uses flag 1 and an empty error, and the screen then closes directly.
        authorized = true;
        EventBus.getInstance().post(11, 5);
        EventBus.getInstance().post(48, "");
        StatReporter.getInstance().reportCustomEventAlt(msg, phone.getText().toString(), joinDeviceIds(selectedRecords), 1, "");
        finishActivity();
    }

    @Override
    public void showSettingValue(String code, String errorMsg) {
        // Code "1002" hides the password input and both links and shows only the locked notice.
        // Every failure is toasted and reported with flag 0 and the error text.
        if (code.equals("1002")) {
            forgetSecurityPwd.setVisibility(View.GONE);
            securityPwdEdx.setVisibility(View.GONE);
            settingSecurityPwd.setVisibility(View.GONE);
            securityPwdLocked.setVisibility(View.VISIBLE);
        }
        ToastHelper.showToast(errorMsg);
        StatReporter.getInstance().reportCustomEventAlt("", phone.getText().toString(), joinDeviceIds(selectedRecords), 0, errorMsg);
    }

    @Override
    public void showSettingResult(int state) {
        // State 1 shows the password input with the forgot link, state 2 shows only the locked
        // notice, and any other value shows only the link to set a password.
        if (state == 1) {
            // 已设置密码
            forgetSecurityPwd.setVisibility(View.VISIBLE);
            settingSecurityPwd.setVisibility(View.GONE);
            securityPwdEdx.setVisibility(View.VISIBLE);
            securityPwdLocked.setVisibility(View.GONE);
        } else {
            // 未设置/锁定等状态
            forgetSecurityPwd.setVisibility(View.GONE);
            securityPwdEdx.setVisibility(View.GONE);
            if (state == 2) {
                settingSecurityPwd.setVisibility(View.GONE);
                securityPwdLocked.setVisibility(View.VISIBLE);
            } else {
                settingSecurityPwd.setVisibility(View.VISIBLE);
                securityPwdLocked.setVisibility(View.GONE);
            }
        }
    }

    private void showAgreementDialog() {
        SpannableStringBuilder style = new SpannableStringBuilder();
        String firstText = "我已阅读并同意：";
        String secondText = "《示例云手机授权协议》";
        String text = firstText + secondText;
        style.append(text);
        TextPaint paint = new TextPaint();
        ClickableSpan spanOne = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://www.cloudphone.example/agreement/accredit.html");
                jumpWithBundle("示例云手机授权协议", RouteNavigator.getWelfareWebFragment().getClass(), bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Removes the underline, so the link stands out only through the color span.
                ds.setUnderlineText(false);
            }
        };
        spanOne.updateDrawState(paint);

        // Both spans cover exactly the bracketed title inside the combined text, found with
        // indexOf after the prefix.
        int start = text.indexOf(secondText);
        int end = start + secondText.length();
        style.setSpan(spanOne, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#FFB200")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        new CommonBottomDialog.Builder().setTitle("授权服务协议")
                .setContent(style)
                .setLeftText("不同意")
                .setRightText("同意并授权")
                .setListener(new CommonBottomDialog.ButtonListener() {
                    @Override
                    public void onRightClick() {
                        // The box is checked before resubmitting, so the second pass through
                        // submitAuthorize gets past the agreement check.
                        cb_button.setChecked(true);
                        submitAuthorize();
                    }
                }).create(getBaseActivity()).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener registered in configViews is removed only when the activity and its window
        // are still available.
        if (getBaseActivity() != null && getBaseActivity().getWindow() != null) {
            KeyboardUtils.unregisterSoftInputChangedListener(getBaseActivity().getWindow());
        }
    }
}
