/*
 * Drives an SMS-based transfer verification screen: configViews reads a TransferVerifyInfo from
 * the fragment arguments, closes the screen if it is absent or invalid, and otherwise fills the
 * hint, phone and SMS-content views. The user sends the prepared SMS through a messaging app, then
 * taps the sent button, which asks the presenter for the verification status. The presenter
 * answers through showVerifyStatus or showVerifyMessage. The checking flag allows one status
 * request at a time, and the finished flag lets the success or failure path run at most once, each
 * ending by opening TransferResultFragment and finishing the activity.
 */
package com.ld.yunphone.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ld.lib_sdk.manager.DeviceManager;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.bean.TransferVerifyInfo;
import com.ld.projectcore.bean.TransferVerifyState;
import com.ld.projectcore.bean.TransferVerifyStatusInfo;
import com.ld.projectcore.bean.TransferVerifyStatusResolver;
import com.ld.projectcore.login.StatReporter;
import com.ld.projectcore.utils.LogUtils;
import com.ld.projectcore.utils.ClipboardUtils;
import com.ld.projectcore.utils.ToastHelper;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.Session;
import com.ld.yunphone.R;
import com.ld.yunphone.R2;
import com.ld.yunphone.contract.TransferVerifyContract;
import com.ld.yunphone.presenter.TransferVerifyPresenter;

import java.io.Serializable;

public class TransferVerifyFragment extends BaseFragment implements TransferVerifyContract.View2 {
    /**
     * Bundle key under which the caller stores the Serializable TransferVerifyInfo that
     * configViews reads.
     */
    public static final String ARG_VERIFY_INFO = "transfer_verify_info";

    private static final String TAG = "TransferVerify";

    @BindView(R2.id.tv_send_sms_hint)
    TextView tvSendSmsHint;
    @BindView(R2.id.tv_sms_sent_hint)
    TextView tvSmsSentHint;
    @BindView(R2.id.tv_current_phone)
    TextView tvCurrentPhone;
    @BindView(R2.id.tv_target_phone)
    TextView tvTargetPhone;
    @BindView(R2.id.tv_sms_content)
    TextView tvSmsContent;

    /**
     * Starts as the route's verify task id and is replaced by the id from a status response when
     * one is present; success and failure reports carry it, and so does the success result page.
     */
    private String transferId;
    private TransferVerifyInfo verifyInfo;
    private TransferVerifyPresenter presenter;
    /**
     * True from the moment a status request is sent until the presenter calls back through
     * showVerifyStatus or showVerifyMessage; taps on the sent button are rejected meanwhile.
     */
    private boolean checking;
    /**
     * Set once a success or failure has been handled; after that, status requests and terminal
     * handling are ignored.
     */
    private boolean finished;

    @Override
    public int getLayoutResId() {
        return R.layout.frag_transfer_verify;
    }

    @Override
    public void showStatusCode(int code) {
    }

    @Override
    public void showVerifyError(String key, String msg) {
    }

    @Override
    public RxPresenter bindRxPresenter() {
        // The presenter reference is kept so requestVerifyStatus can call it, and attaching this
        // view routes the presenter's callbacks back here.
        presenter = new TransferVerifyPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void initData() {
    }

    @Override
    public void configViews() {
        Bundle bundle = getArguments();
        // A missing bundle and a missing key both yield null, which fails the instanceof check
        // below.
        Serializable routeData = bundle == null ? null : bundle.getSerializable(ARG_VERIFY_INFO);
        LogUtils.debug(TAG, "config transfer verify page: argumentsPresent=" + (bundle != null)
                + ", routeDataPresent=" + (routeData != null)
                + ", routeDataType=" + describeType(routeData));
        // instanceof also rejects null, so one branch handles both a missing argument and one of
        // the wrong type; returning early leaves every view unfilled.
        if (!(routeData instanceof TransferVerifyInfo)) {
            LogUtils.error(TAG, "transfer verify page missing route data");
            finishWithInvalidData();
            return;
        }
        verifyInfo = (TransferVerifyInfo) routeData;
        // The info object decides its own validity; on failure the screen closes before any of its
        // fields are read.
        if (!verifyInfo.isRouteDataValid()) {
            LogUtils.error(TAG, "transfer verify page route data invalid");
            finishWithInvalidData();
            return;
        }
        // Only presence flags are logged, never the task id, device ids or buyer themselves.
        LogUtils.debug(TAG, "transfer verify page data valid: verifyTaskIdPresent="
                + !TextUtils.isEmpty(verifyInfo.getVerifyTaskId())
                + ", deviceIdsPresent=" + !TextUtils.isEmpty(verifyInfo.getDeviceIds())
                + ", buyerPresent=" + !TextUtils.isEmpty(verifyInfo.getBuyer()));
        transferId = verifyInfo.getVerifyTaskId();
        tvSendSmsHint.setText(buildHighlightedText(
                R.string.yun_phone_transfer_verify_send_sms_hint,
                R.string.yun_phone_transfer_verify_send_sms_hint_highlight));
        tvSmsSentHint.setText(buildHighlightedText(
                R.string.yun_phone_transfer_verify_sms_sent_hint,
                R.string.yun_phone_transfer_verify_sms_sent_hint_highlight));
        // The current account's mobile number comes from the SDK session; with no session the
        // field is left blank instead of failing.
        Session session = AccountApiImpl.getInstance().getCurSession(BaseApplication.getsInstance());
        tvCurrentPhone.setText(session == null ? "" : session.mobile);
        tvTargetPhone.setText(verifyInfo.getTargetPhone());
        tvSmsContent.setText(verifyInfo.getContentUp());
    }

    @OnClick({R2.id.tv_send_sms, R2.id.tv_sms_sent, R2.id.iv_copy_target_phone, R2.id.iv_copy_sms_content})
    public void onViewClicked(View view) {
        // Dispatches by view id: send opens the messaging app, sent starts a status query, and the
        // two copy icons put the target phone or the SMS content on the clipboard.
        if (view.getId() == R.id.tv_send_sms) {
            sendSms();
        } else if (view.getId() == R.id.tv_sms_sent) {
            requestVerifyStatus();
        } else if (view.getId() == R.id.iv_copy_target_phone) {
            ClipboardUtils.copyToClipboard(baseActivity, verifyInfo.getTargetPhone(), true);
        } else if (view.getId() == R.id.iv_copy_sms_content) {
            ClipboardUtils.copyToClipboard(baseActivity, verifyInfo.getContentUp(), true);
        }
    }

    private SpannableString buildHighlightedText(int textRes, int highlightRes) {
        String text = getString(textRes);
        String highlightText = getString(highlightRes);
        SpannableString spannableString = new SpannableString(text);

        // Only the first occurrence of the highlight string is styled; if the text does not
        // contain it, indexOf returns -1 and the text comes back without spans. Example: text
        // "Send SMS now" with highlight "SMS" gives start 5 and end 8.
        int start = text.indexOf(highlightText);
        if (start >= 0) {
            int end = start + highlightText.length();
            // Both spans cover [start, end) and are exclusive at both ends, so text inserted at
            // either edge would not take on the colour or bold style.
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_519CFF)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Used in logging so the argument's runtime class can be diagnosed without logging its
     * contents.
     */
    private String describeType(Object value) {
        return value == null ? "null" : value.getClass().getName();
    }

    private void sendSms() {
        LogUtils.debug(TAG, "send transfer verify sms: targetPhonePresent="
                + !TextUtils.isEmpty(verifyInfo.getTargetPhone())
                + ", smsContentPresent="
                + !TextUtils.isEmpty(verifyInfo.getContentUp()));
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // ACTION_SENDTO with an smsto: URI resolves to messaging apps; Uri.encode escapes
        // characters such as '+' in the number so the URI still parses.
        intent.setData(Uri.parse("smsto:" + Uri.encode(verifyInfo.getTargetPhone())));
        // sms_body prefills the message text in the messaging app.
        intent.putExtra("sms_body", verifyInfo.getContentUp());
        // With no activity to resolve the intent, startActivity would throw
        // ActivityNotFoundException, so the user sees a toast instead.
        if (intent.resolveActivity(baseActivity.getPackageManager()) == null) {
            LogUtils.warn(TAG, "send transfer verify sms blocked: no sms application");
            ToastHelper.showToast(getString(R.string.yun_phone_transfer_verify_sms_app_missing));
            return;
        }
        startActivity(intent);
    }

    private void requestVerifyStatus() {
        LogUtils.debug(TAG, "request transfer verify status clicked: checking=" + checking
                + ", terminal=" + finished
                + ", presenterPresent=" + (presenter != null));
        // Rejects overlapping requests, queries after a terminal result, and taps before a
        // presenter is bound.
        if (checking || finished || presenter == null) {
            LogUtils.warn(TAG, "skip transfer verify status request: checking=" + checking
                    + ", terminal=" + finished
                    + ", presenter=" + (presenter != null));
            return;
        }
        // Set before the call so a second tap during the request is rejected; it is cleared in
        // showVerifyStatus or showVerifyMessage.
        checking = true;
        presenter.sendVerifyCode(verifyInfo.getVerifyTaskId());
    }

    @Override
    public void showVerifyStatus(TransferVerifyStatusInfo statusInfo) {
        // Cleared first so every path out of this callback, the null case included, allows a new
        // query.
        checking = false;
        LogUtils.debug(TAG, "transfer verify status callback: statusInfoPresent=" + (statusInfo != null)
                + ", status=" + (statusInfo == null ? "null" : statusInfo.getStatus())
                + ", idPresent=" + (statusInfo != null && statusInfo.getId() != null));
        if (statusInfo == null) {
            showVerifyMessage(getString(R.string.yun_phone_transfer_verify_query_failed));
            return;
        }
        // An id from the server overrides the route's task id and is converted to text for
        // reporting and the result page.
        if (statusInfo.getId() != null) {
            transferId = String.valueOf(statusInfo.getId());
        }
        // The resolver maps the raw status to a TransferVerifyState. Only SUCCEEDED and FAILED end
        // the flow; VERIFYING and NOT_RECEIVED just show a still-verifying toast and leave the
        // user free to query again.
        TransferVerifyState state = TransferVerifyStatusResolver.resolve(statusInfo.getStatus());
        LogUtils.debug(TAG, "transfer verify resolved state: " + state);
        switch (state) {
            case SUCCEEDED:
                onVerifySucceeded();
                break;
            case FAILED:
                // The server's note is preferred as the failure reason; a null or empty note falls
                // back to the generic failure text.
                String note = TextUtils.isEmpty(statusInfo.getNote()) ? getString(R.string.yun_phone_transfer_verify_failed) : statusInfo.getNote();
                onVerifyFailed(note);
                break;
            case VERIFYING:
            case NOT_RECEIVED:
                ToastHelper.showToast(getString(R.string.yun_phone_transfer_verifying));
                break;
            default:
                ToastHelper.showToast(getString(R.string.yun_phone_transfer_verify_status_unknown));
                break;
        }
    }

    @Override
    public void showVerifyMessage(String message) {
        // Error path for the query: it also clears checking, and a null or empty message is
        // replaced by the generic query-failed text.
        checking = false;
        LogUtils.error(TAG, "transfer verify status error: messagePresent=" + !TextUtils.isEmpty(message));
        ToastHelper.showToast(TextUtils.isEmpty(message) ? getString(R.string.yun_phone_transfer_verify_query_failed) : message);
    }

    private void onVerifySucceeded() {
        // The finished guard makes success handling run once, so device removal and the success
        // report are not repeated if success arrives again.
        if (finished) {
            return;
        }
        finished = true;
        LogUtils.debug(TAG, "transfer verify succeeded: transferId=" + transferId);
        // The transferred devices are removed through DeviceManager before reporting and leaving
        // the page.
        DeviceManager.INSTANCE.batchRemoveDevice(verifyInfo.getDeviceIds());
        // Reports the outcome with 1 and an empty reason; the failure path sends 0 with its note.
        StatReporter.getInstance().reportCustomEvent(transferId,
                verifyInfo.getBuyer(),
                verifyInfo.getDeviceIds(),
                1,
                "");
        // Success passes code "0" with the transfer id as msg; failure passes "-1" with the
        // reason.
        openResultPage("0", transferId);
    }

    private void onVerifyFailed(String note) {
        if (finished) {
            return;
        }
        finished = true;
        LogUtils.error(TAG, "transfer verify failed: transferIdPresent="
                + !TextUtils.isEmpty(transferId)
                + ", reasonPresent=" + !TextUtils.isEmpty(note));
        StatReporter.getInstance().reportCustomEvent(transferId,
                verifyInfo.getBuyer(),
                verifyInfo.getDeviceIds(),
                0,
                note);
        openResultPage("-1", note);
    }

    private void openResultPage(String code, String msg) {
        LogUtils.debug(TAG, "launch transfer result page from verify page: code=" + code
                + ", messagePresent=" + !TextUtils.isEmpty(msg));
        Bundle bundle = new Bundle();
        // Code and msg go to TransferResultFragment in this bundle; this page's activity is
        // finished after the jump.
        bundle.putString("code", code);
        bundle.putString("msg", msg);
        jumpWithBundle("发起转移", TransferResultFragment.class, bundle);
        finishActivity();
    }

    /**
     * Shows the invalid-data toast and closes the activity; configViews calls it before any view
     * is filled.
     */
    private void finishWithInvalidData() {
        LogUtils.error(TAG, "finish transfer verify page because route data is invalid");
        ToastHelper.showToast(getString(R.string.yun_phone_transfer_verify_data_invalid));
        finishActivity();
    }

}
