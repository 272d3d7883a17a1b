/*
 * Lets the user transfer selected devices to another account, guarded by an agreement check, phone
 * binding and a security password. A device selection arrives as event 59 and fills
 * selectedDevices, while event 72 reveals the password input. startTransfer checks its
 * preconditions in order and builds the comma-joined device id list. After a countdown
 * confirmation it hands the ids, buyer and password to the verify presenter. The presenter answers
 * through showStatusCode, which picks the visible password row, and through showVerifyError, which
 * routes by result code to a verification step, identity checks or the result screen, and reports
 * the outcome.
 */
package com.ld.yunphone.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.bean.TransferVerifyInfo;
import com.ld.projectcore.bean.TransferVerifyStatusInfo;
import com.ld.projectcore.event.EventBus;
import com.ld.projectcore.helper.BindPhoneHelper;
import com.ld.projectcore.login.StatReporter;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.projectcore.utils.DeviceHelper;
import com.ld.projectcore.utils.LogUtils;
import com.ld.projectcore.utils.RiskUtils;
import com.ld.projectcore.utils.SpUtil;
import com.ld.projectcore.utils.ToastHelper;
import com.ld.projectcore.view.CommonBottomDialog;
import com.ld.projectcore.view.SelectDialog;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.Session;
import com.ld.yunphone.R;
import com.ld.yunphone.R2;
import com.ld.yunphone.bean.TransferDeviceBean;
import com.ld.yunphone.contract.TransferVerifyContract;
import com.ld.yunphone.presenter.TransferVerifyPresenter;
import com.ruffian.library.widget.REditText;

import java.util.List;

/**
 * 转移Fragment
 */
public class YunPhoneTransferFragment extends BaseFragment implements TransferVerifyContract.View2 {
    private final String TAG = YunPhoneTransferFragment.class.getSimpleName();
    @BindView(R2.id.status_bar_placeholder)
    View view;

    @BindView(R2.id.et_phone)
    REditText etPhone;

    @BindView(R2.id.cb_button)
    CheckBox cb_button;

    @BindView(R2.id.tv_select_yun_phone)
    TextView tvSelectYunPhone;

    @BindView(R2.id.tv_transfer_hint)
    TextView tvTransferHint;

    /**
     * Created in bindRxPresenter; initData and submitTransfer both call it, so it must be bound
     * before either runs.
     */
    TransferVerifyPresenter transferPresenter;

    /**
     * Latest selection from event 59. It is null until one arrives, which startTransfer treats as
     * nothing chosen.
     */
    private List<PhoneRsp.RecordsBean> selectedDevices;

    /**
     * Receiving phone number or account, read from etPhone at submit time. It is also passed on to
     * the verify step and to the stat report.
     */
    private String buyerAccount;
    /**
     * Comma-separated ids such as "12,34", built in startTransfer. The reply handlers reuse it, so
     * it always reflects the last submit.
     */
    private String deviceIds;

    @BindView(R2.id.setting_security_password)
    TextView settingSecurityPwd;
    @BindView(R2.id.forget_security_pwd)
    LinearLayout forgetSecurityPwd;
    @BindView(R2.id.security_password_locked)
    TextView securityPwdLocked;
    @BindView(R2.id.security_password_edx)
    REditText securityPwdEdx;


    @Override
    public int getLayoutResId() {
        return R.layout.frag_yun_phone_transfer;
    }

    //创建Presenter
    @Override
    public RxPresenter bindRxPresenter() {
        transferPresenter = new TransferVerifyPresenter();
        transferPresenter.attachView(this);
        return transferPresenter;
    }


    @Override
    public void configViews() {
        String key = "is_force_record";
        // Unless the stored is_force_record flag is false (it defaults to true), FLAG_SECURE keeps
        // the window out of screenshots and screen recordings.
        if (SpUtil.getBoolean4(BaseApplication.getsInstance(), key, true)) {
            getBaseActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        StatusBarUtil.setLightMode(getBaseActivity());
        StatusBarUtil.setColor(getBaseActivity(), Color.TRANSPARENT, 0);//设置状态栏透明，直接与APP融为一体
        if (view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) view.getLayoutParams()).height = BarUtils.getStatusBarHeight();//设置状态栏的实际高度
        }
        tvTransferHint.setText(getString(R.string.yun_transfer_hint));
    }

    @Override
    public void initData() {
        transferPresenter.loadCommonControl();
    }


    @Override
    protected void initViews() {
        //选择设备回调
        addDisposable(EventBus.newBuilder(59)
                .onEvent(o -> {
                    // Subscriptions are registered through addDisposable so the base class holds
                    // them; a payload that is not a TransferDeviceBean is ignored.
                    onDeviceSelected(o);
                }).create());
        addDisposable(EventBus.newBuilder(72)
                .onEvent(o -> {
                    // The event payload is not read; it only switches the form to the password
                    // input with the forget link.
                    showSecurityPwdSet(o);
                }).create());
    }

    private void onDeviceSelected(Object o) throws Exception {
        if (o instanceof TransferDeviceBean) {
            TransferDeviceBean deviceBean = (TransferDeviceBean) o;
            selectedDevices = deviceBean.getSelect();
            showSelectedDevices(selectedDevices);
        }
    }

    private void showSecurityPwdSet(Object o) throws Exception {
        forgetSecurityPwd.setVisibility(View.VISIBLE);
        settingSecurityPwd.setVisibility(View.GONE);
        securityPwdEdx.setVisibility(View.VISIBLE);
        securityPwdLocked.setVisibility(View.GONE);
    }

    private void showSelectedDevices(List<PhoneRsp.RecordsBean> data) {
        // A null or empty selection clears the label.
        if (data == null || data.isEmpty()) {
            tvSelectYunPhone.setText("");
            return;
        }
        PhoneRsp.RecordsBean dataBean = data.get(0);
        String firstName = "";
        if (dataBean != null) {
            firstName = DeviceHelper.getDeviceDisplayName(dataBean);
        }
        String result = null;
        // Three devices whose first is named "A" give "A等3台", while one device shows just its
        // name; a null first entry leaves the name empty.
        if (data.size() == 1) {
            result = firstName;
        } else {
            result = firstName + "等" + data.size() + "台";
        }
        tvSelectYunPhone.setText(result);
    }

    @OnClick({R2.id.rr_select_yun_phone, R2.id.tv_transfer, R2.id.iv_back, R2.id.tv_right, R2.id.rr_transfer_agreement, R2.id.tv_vip_agreement,
            R2.id.setting_security_password, R2.id.forget_security_pwd, R2.id.security_password_locked})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.rr_select_yun_phone) {
            jumpToCommon("选择转移设备", TransferCheckPhoneFragment.class);
        } else if (view.getId() == R.id.tv_transfer) {
            startTransfer();
        } else if (view.getId() == R.id.iv_back) {
            finishActivity();
        } else if (view.getId() == R.id.tv_right) {
            jumpToCommon("转出记录", TransferHistoryFragment.class);
        } else if (view.getId() == R.id.rr_transfer_agreement) {
            // Tapping the whole agreement row toggles the checkbox, which is the state
            // startTransfer requires.
            cb_button.setChecked(!cb_button.isChecked());
        } else if (view.getId() == R.id.tv_vip_agreement) {//转移协议
            Bundle bundle = new Bundle();
            // The agreement page address is passed under "url" to the shared web-page screen.
            String protocol_transfer_url = "https://www.cloudphone.example/terms/transfer.html";
            bundle.putString("url", protocol_transfer_url);
            jumpWithBundle("星辰云手机转移协议", RouteNavigator.getWelfareWebFragment().getClass(), bundle);
        } else if (view.getId() == R.id.setting_security_password ||
                view.getId() == R.id.forget_security_pwd ||
                view.getId() == R.id.security_password_locked) {
            // All three password rows open the same management screen.
            jumpToCommon("安全密码管理", RouteNavigator.getSecurityPwdManageFragment().getClass());
        }
    }

    private void showBindPhoneDialog() {
        // The bundle stays empty, so the binding screen receives no arguments.
        SelectDialog dialog = new SelectDialog(baseActivity);
        Bundle bundle = new Bundle();
        dialog.setContentText("转移设备需绑定手机号码,请绑定后再来转移!");
        dialog.setRightText("去绑定");
        dialog.setLeftText("取消");
        dialog.setRightClickListener(v -> {
            gotoBindPhone(bundle, v);
        });
        dialog.show();
    }

    private void gotoBindPhone(Bundle bundle, View v) {
        // v is not used; navigation only needs the bundle.
        jumpWithBundle("绑定手机", RouteNavigator.getBindPhoneFragment().getClass(), bundle);
    }

    /**
     * 开始转移
     */
    private void startTransfer() {
        // Phone binding is only demanded when transfer SMS is enabled and a session exists without
        // a mobile number; a null session skips this check.
        boolean rd = BindPhoneHelper.getInstance().isTransferSmsEnabled();
        Session session = AccountApiImpl.getInstance().getCurSession(BaseApplication.getsInstance());
        if (rd && session != null && !RiskUtils.hasMobile(session)) {
            showBindPhoneDialog();
            return;
        }
        // Checks run in this order and each stops at its first failure, so a missing agreement
        // opens the agreement dialog before devices or account are examined.
        if (!cb_button.isChecked()) {
            showAgreementDialog();
            return;
        }
        if (selectedDevices == null || selectedDevices.size() == 0) {
            ToastHelper.showToast("请选择要转移的设备");
            return;
        }
        if (etPhone.getText() != null) {
            buyerAccount = etPhone.getText().toString();
        }
        if (TextUtils.isEmpty(buyerAccount)) {
            ToastHelper.showToast("请输入接收方手机号或账号");
            return;
        }
        String securityPwd = securityPwdEdx.getText().toString();
        if (TextUtils.isEmpty(securityPwd)) {
            ToastHelper.showToast("安全密码不能为空");
            return;
        }
        // Only length is checked here: 5 characters fails, while 6 or more goes to the server.
        if (securityPwd.length() < 6) {
            ToastHelper.showToast("你输入的安全密码格式错误");
            return;
        }
        // Null entries are skipped. For ids 12 and 34 the builder holds "12,34,", and the
        // substring below drops the trailing comma to give "12,34".
        StringBuilder builder = new StringBuilder();
        for (PhoneRsp.RecordsBean recordsBean : selectedDevices) {
            if (recordsBean != null) {
                builder.append(recordsBean.deviceId);
                builder.append(",");
            }
        }
        deviceIds = builder.toString();
        deviceIds = deviceIds.substring(0, deviceIds.length() - 1);
        SelectDialog dialog = new SelectDialog(baseActivity);
        dialog.setShowIcon(true);
        dialog.setTitleText("安全提醒");
        // The summary shows the device count and receiving account, so the user confirms both
        // before anything is sent.
        dialog.setContentText("转移设备:  " + selectedDevices.size() + "台\n接收账号(手机):  " + buyerAccount
                + "\n请慎重确认对方账号与个人信息的安全性与可靠性，慎防上当受骗");
        dialog.setRightText("确认");
        dialog.setLeftText("取消");
        // Runs a 5100 ms countdown on the confirm dialog; the meaning of false rests in
        // SelectDialog.
        dialog.startCountDown(false, 5100);
        dialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // securityPwd was captured when the dialog opened, so edits made afterwards are
                // not sent.
                dialog.dismissIfActive();
                submitTransfer(securityPwd);
            }
        });
        dialog.show();
    }

    private void submitTransfer(String securityPwd) {
        // Uses the ids and buyer stored in fields, so startTransfer must have set them first.
        transferPresenter.submitVerifyCode(deviceIds, buyerAccount, securityPwd);
    }


    @Override
    public void showVerifyError(String code, String message) {
        // VERIFY carries JSON in its message and returns before the stat report. Every other code,
        // including 1002, 5003 and 5004, is reported below.
        if ("VERIFY".equals(code)) {
            handleVerifyData(message);
            return;
        } else if ("1002".equals(code)) {
            // 1002 hides the input and shows the locked row, as status 2 does in showStatusCode.
            forgetSecurityPwd.setVisibility(View.GONE);
            securityPwdEdx.setVisibility(View.GONE);
            settingSecurityPwd.setVisibility(View.GONE);
            securityPwdLocked.setVisibility(View.VISIBLE);
        } else if ("5003".equals(code)) {
            ToastHelper.showToast(message);
            jumpWithLogin("实名认证", RouteNavigator.getCertificationFragment().getClass());
            LogUtils.debug(TAG, "5003");
        } else if ("5004".equals(code)) {
            ToastHelper.showToast(message);
            jumpWithLogin("人脸认证", RouteNavigator.getFaceVerifyFragment().getClass());
            LogUtils.debug(TAG, "5004");
        } else {
            // Any other code, including success "0", goes to the result screen with code and msg.
            Bundle bundle = new Bundle();
            bundle.putString("code", code);
            bundle.putString("msg", message);
            jumpWithBundle("发起转移", TransferResultFragment.class, bundle);
        }
        // Only code "0" counts as success, with message as the first report field; every other
        // code is reported as a failure, with message as the reason.
        if ("0".equals(code)) {
            StatReporter.getInstance().reportCustomEvent(message, buyerAccount, deviceIds, 1, "");
        } else {
            StatReporter.getInstance().reportCustomEvent("", buyerAccount, deviceIds, 0, message);
        }
    }


    private void handleVerifyData(String verifyData) {
        TransferVerifyInfo verifyInfo = null;
        // A parse failure is logged and leaves verifyInfo null, which falls to the error branch.
        try {
            verifyInfo = new Gson().fromJson(verifyData, TransferVerifyInfo.class);
        } catch (Exception e) {
            LogUtils.error(TAG, "parse transfer verify info failed: " + e.getMessage());
        }
        if (verifyInfo != null && verifyInfo.isVerifyDataValid()) {
            // The ids and buyer from the last submit are set on the info before it is passed on,
            // serialized under transfer_verify_info.
            verifyInfo.setDeviceIds(deviceIds);
            verifyInfo.setBuyer(buyerAccount);
            Bundle args = new Bundle();
            args.putSerializable("transfer_verify_info", verifyInfo);
            jumpWithBundle(getString(R.string.yun_phone_transfer_verify), TransferVerifyFragment.class, args);
        } else {
            // This failure is reported with a null first field and shown as code -1 on the result
            // screen.
            StatReporter.getInstance().reportCustomEvent(null, buyerAccount, deviceIds, 0, "验证数据异常");
            showResult("-1", "验证数据异常，请稍后重试");
        }
    }

    private void showResult(String code, String message) {
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putString("msg", message);
        // Uses the same result screen and bundle keys as the fallback branch of showVerifyError.
        jumpWithBundle("发起转移", TransferResultFragment.class, bundle);
    }

    @Override
    public void showVerifyMessage(String message) {

    }

    @Override
    public void showStatusCode(final int securityPwdStatus) {
        // Status 1 shows the input with the forget link, status 2 shows the locked row, and any
        // other value shows the set-password row; the input is hidden unless the status is 1.
        if (securityPwdStatus == 1) {
            forgetSecurityPwd.setVisibility(View.VISIBLE);
            settingSecurityPwd.setVisibility(View.GONE);
            securityPwdEdx.setVisibility(View.VISIBLE);
            securityPwdLocked.setVisibility(View.GONE);
        } else {
            forgetSecurityPwd.setVisibility(View.GONE);
            securityPwdEdx.setVisibility(View.GONE);
            if (securityPwdStatus == 2) { // 安全密码锁定
                settingSecurityPwd.setVisibility(View.GONE);
                securityPwdLocked.setVisibility(View.VISIBLE);
            } else {
                settingSecurityPwd.setVisibility(View.VISIBLE);
                securityPwdLocked.setVisibility(View.GONE);
            }

        }
    }


    @Override
    public void showVerifyStatus(TransferVerifyStatusInfo info) {
    }


    private void showAgreementDialog() {

        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        String privities = "我已阅读并同意：";
        String vip_service_pri = "《星辰云手机转移协议》";
        spannableString.append(privities);
        spannableString.append(vip_service_pri);
        TextPaint textPaint = new TextPaint();

        ClickableSpan clickableSpanServer = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                String protocol_transfer_url = "https://www.cloudphone.example/terms/transfer.html";
                bundle.putString("url", protocol_transfer_url);
                jumpWithBundle("星辰云手机转移协议", RouteNavigator.getWelfareWebFragment().getClass(), bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false); // 去掉超级文本下划线.
            }
        };
        clickableSpanServer.updateDrawState(textPaint);
        // The 8-character prefix puts the agreement title at index 8, so both spans cover 8 to 19,
        // the title's 11 characters.
        int indexOf = spannableString.toString().indexOf(vip_service_pri);
        //用指定的跳转动作替换占位的内容
        spannableString.setSpan(clickableSpanServer, indexOf, indexOf + vip_service_pri.length(),
                SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Colour #FFB200 marks the same range as the clickable span.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFB200")),
                indexOf, indexOf + vip_service_pri.length(),
                SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);

        new CommonBottomDialog.Builder().setTitle("《星辰云手机转移协议》").
                setContent(spannableString)
                .setLeftText("不同意")
                .setRightText("同意并转移")
                .setListener(new CommonBottomDialog.ButtonListener() {
                    @Override
                    public void onRightClick() {
                        // Agreeing ticks the box first, so the rerun of startTransfer passes the
                        // agreement step and goes on to the device and account checks.
                        cb_button.setChecked(true);
                        startTransfer();
                    }
                })
                .create(getBaseActivity()).show();

    }

}
