/*
 * Runs a direct payment for one charge without going through the payment page. As an AsyncTask, it
 * fetches the pay host and a unified order in the background. Back on the main thread it parses
 * the order, applies the chosen coupon, checks the order state and pay type, and hands off to
 * PayTask with itself as the PayEventListener. PayTask's callbacks either open a QR scan dialog or
 * load a WeChat H5 page in a WebView. Both paths start QueryPoller, which polls the order result
 * on a HandlerThread and posts back to the caller's handler. Outcomes end in
 * ChargeLauncher.dispatchResult, either directly or from a hint dialog's button callback, and the
 * finished flag keeps a success from being handled twice or followed by a close report.
 */
package com.ld.pay.charge;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ld.pay.ChargeLauncher;
import com.ld.pay.api.ErrorReporter;
import com.ld.pay.api.PayConfig;
import com.ld.pay.api.PayEventListener;
import com.ld.pay.api.PayExecption;
import com.ld.pay.api.PayOrderApi;
import com.ld.pay.api.PayTask;
import com.ld.pay.bean.PayCardTypeInfo;
import com.ld.pay.entry.ChargeInfo;
import com.ld.pay.entry.TransactionResult;
import com.ld.pay.util.AppUtil;
import com.ld.pay.util.DialogUtil;
import com.ld.pay.util.LogUtil;
import com.ld.pay.util.PayPrefs;
import com.ld.pay.view.BaseHintDialog;
import com.ld.pay.view.ScanDialog;
import com.ld.pay.view.WeChatH5PayDialog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DirectPayTask extends AsyncTask<Integer, Integer, String> implements PayEventListener {
    private static final String TAG = "";

    /**
     * Held weakly so the task does not keep a finished Activity alive; every UI step re-reads it
     * and bails out if it is null or finishing.
     */
    private final WeakReference<Activity> activityRef;
    private final ChargeInfo chargeInfo;
    private final Bundle extras;
    private final String couponId;

    private ScanDialog scanDialog;
    private WeChatH5PayDialog wechatH5Dialog;

    private QueryPoller queryPoller;

    /**
     * Set by the first success callback (onCancel or onMessage); after that, repeated success
     * callbacks and onClose do nothing.
     */
    private boolean finished;
    /**
     * Set once the WeChat app has been opened or the user says they paid; only while it is true
     * does a failed poll count towards queryRetryCount.
     */
    private boolean wxPayLaunched;
    private int queryRetryCount;

    /**
     * The initial 3 is always replaced in the constructor by chooseDirectPayType.
     */
    private int payType = 3;
    private Dialog loadingDialog;
    private Dialog queryDialog;
    private Dialog hintDialog;

    /**
     * Shared between onPayFail and reportFailure, so the text shown in the fail dialog is also the
     * text reported when the user dismisses it.
     */
    private String errorMessage;
    private final String paySuccessMessage;
    private final String paySuccessAction;

    public DirectPayTask(Activity activity, ChargeInfo chargeInfo, Bundle bundle) {
        activityRef = new WeakReference<>(activity);
        this.chargeInfo = chargeInfo;
        this.extras = bundle;
        this.couponId = bundle == null ? null : bundle.getString("coupon_id", null);
        this.paySuccessMessage = bundle == null ? null : bundle.getString("pay_success_message", null);
        this.paySuccessAction = bundle == null ? null : bundle.getString("pay_success_action_text", null);
        // Chosen once here, so a later change to the saved default pay way does not affect this
        // task.
        this.payType = chooseDirectPayType(activity, chargeInfo);
    }

    @Override
    protected void onPreExecute() {
        Activity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            loadingDialog = DialogUtil.createProgressDialog(activity, "正在获取订单", false);
        }
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Integer... params) {
        return fetchOrder(params);
    }

    @Override
    protected void onPostExecute(String xmlString) {
        handleOrderResult(xmlString);
    }

    /**
     * Runs on the background thread. A non-empty pay host from getPayConfig replaces the global
     * base URL, which the scan dialog and log lines read later; an empty one keeps the current
     * base URL.
     */
    protected String fetchOrder(Integer... params) {
        if (chargeInfo == null) {
            LogUtil.logError(TAG, "mChargeInfo null");
            return null;
        }

        String payHost = PayOrderApi.getInstance().getPayConfig(chargeInfo, -1);
        if (!TextUtils.isEmpty(payHost)) {
            chargeInfo.payHost = payHost;
            PayConfig.setBaseUrl(payHost);
        }
        return PayOrderApi.getInstance().chargeUnifiedOrder(chargeInfo);
    }

    /**
     * Runs on the main thread. Error codes passed to onPayFail: -1 for an empty response, -2 when
     * the XML does not parse, and otherwise the server's non-zero orderState.
     */
    protected void handleOrderResult(String xmlString) {
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        if (TextUtils.isEmpty(xmlString)) {
            LogUtil.logError(TAG, "charge_unified_order result empty, " + buildLogInfo());
            onPayFail(-1, "");
            return;
        }

        chargeInfo.order = PayOrderApi.getInstance().parseOrderXml(xmlString);
        // Called before the null check because applyCoupon guards a null order itself.
        applyCoupon();

        if (chargeInfo.order == null) {
            LogUtil.logError(TAG, "middle order parse failed, " + buildLogInfo());
            ErrorReporter.reportXmlParseError(chargeInfo, xmlString);
            onPayFail(-2, "");
            return;
        }

        if (chargeInfo.order.orderState != 0) {
            LogUtil.logError(TAG, "order invalid, orderState=" + chargeInfo.order.orderState + ", " + buildLogInfo());
            ErrorReporter.reportOrderState(chargeInfo, chargeInfo.order.orderState, xmlString);
            onPayFail(chargeInfo.order.orderState, "");
            return;
        }

        if (!isPayTypeSupported(payType)) {
            LogUtil.logError(TAG, "unsupported direct pay type, " + buildLogInfo());
            onFailure("当前支付方式暂不支持直付，请使用支付页完成支付");
            return;
        }

        // 直接拉起微信支付前，校验本机是否安装微信客户端
        if (payType == 1 && !AppUtil.isWeChatInstalled(activity)) {
            LogUtil.logError(TAG, "wx app not installed before direct pay, " + buildLogInfo());
            showWxInstallDialog(activity);
            return;
        }

        PayTask payTask = new PayTask(activity, payType, chargeInfo, this);
        payTask.start();
    }

    /**
     * Picks the first order coupon whose number equals the requested coupon id and stores it as
     * number_couponLogId; for example number A1 with log id 7 gives A1_7. If nothing matches,
     * couponsId is left unchanged.
     */
    private void applyCoupon() {
        if (!TextUtils.isEmpty(couponId) && chargeInfo != null && chargeInfo.order != null && chargeInfo.order.coupons != null) {
            for (ChargeInfo.Coupons coupon : chargeInfo.order.coupons) {
                if (coupon != null && TextUtils.equals(coupon.number, couponId)) {
                    chargeInfo.couponsId = coupon.number + "_" + coupon.couponLogId;
                    break;
                }
            }
        }
    }

    /**
     * Order of choice: a requested 6 always wins; then a requested 1 or 3 if the allowed list is
     * null, empty or contains it; then, with a non-empty list, the saved default if it is 1 or 3
     * and listed, else 3, else 1; finally the saved default if it is 1 or 3, else 3. Example:
     * requested 2, list [5, 1], default 3 gives 1.
     */
    private int chooseDirectPayType(Activity activity, ChargeInfo chargeInfo) {
        int requestedType = chargeInfo == null ? -1 : chargeInfo.payMethod;
        int defaultType = PayPrefs.getDefaultPayWay(activity);
        List<Integer> allowPayDict = chargeInfo == null ? null : chargeInfo.chargeList;

        if (requestedType == 6) {
            return requestedType;
        }

        if (isDirectPayType(requestedType) && (allowPayDict == null || allowPayDict.isEmpty() || allowPayDict.contains(requestedType))) {
            return requestedType;
        }

        if (allowPayDict != null && !allowPayDict.isEmpty()) {
            if (isDirectPayType(defaultType) && allowPayDict.contains(defaultType)) {
                return defaultType;
            }
            if (allowPayDict.contains(3)) {
                return 3;
            }
            if (allowPayDict.contains(1)) {
                return 1;
            }

            int first = allowPayDict.get(0);
            if (isDirectPayType(first)) {
                return first;
            }
        }

        if (isDirectPayType(defaultType)) {
            return defaultType;
        }

        return 3;
    }

    private boolean isPayTypeSupported(int payType) {
        return isDirectPayType(payType) || payType == 6;
    }

    /**
     * A code of -4 reports at once with exception code 4 and shows no dialog. Otherwise -1 clears
     * the message, -3 swaps in the minors' recharge-limit notice, and other codes keep the reason;
     * the result is reported from the fail dialog's callback.
     */
    private void onPayFail(int orderState, String reason) {
        LogUtil.logError(TAG, "payFail, errorCode=" + orderState + ", msg=" + reason + ", " + buildLogInfo());
        errorMessage = reason;

        if (orderState == -4) {
            ChargeLauncher.dispatchResult(0, payType, getBillNo(), new PayExecption(4, errorMessage + "" + chargeInfo.dump()));
            return;
        }

        switch (orderState) {
            case -1:
                errorMessage = "";
                break;
            case -3:
                errorMessage = "响应国家 \"青少年防沉迷\" 政策号召，对未成年人充值行为进行限制，你当前订单额度已超过限制！";
                break;
            default:
                break;
        }

        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            hintDialog = BaseHintDialog.createFailDialog(activity, errorMessage, this::reportFailure);
            showHintDialog();
        }
    }

    // 上报支付失败，action 来自提示框回调
    private void reportFailure(int action) {
        ChargeLauncher.dispatchResult(action, payType, getBillNo(), new PayExecption(3, errorMessage + "" + chargeInfo.dump()));
    }

    private Activity getActivity() {
        return activityRef.get();
    }

    private String getBillNo() {
        return chargeInfo == null || chargeInfo.order == null ? "" : chargeInfo.order.billNo;
    }

    private void showHintDialog() {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing() && hintDialog != null) {
            hintDialog.show();
        }
    }

    /**
     * The card type comes from the meal_type parcelable in the extras and is 0 when either is
     * absent.
     */
    private void showPaySuccessDialog() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        int cardType = 0;
        if (extras != null) {
            PayCardTypeInfo cardTypeInfo = extras.getParcelable("meal_type");
            cardType = cardTypeInfo == null ? 0 : cardTypeInfo.cardType;
        }

        hintDialog = BaseHintDialog.createPaySuccessDialog(activity, cardType, paySuccessMessage, paySuccessAction, this::reportResult);
        showHintDialog();
    }

    /**
     * A success report carries a null exception, unlike the failure paths.
     */
    private void reportResult(int action) {
        String billNo = getBillNo();
        ChargeLauncher.dispatchResult(action, payType, billNo, null);
    }

    private void showWxInstallDialog(Activity activity) {
        hintDialog = BaseHintDialog.createWeChatMissingDialog(activity, action -> this.handleInstallChoice(activity, action));
        showHintDialog();
    }

    /**
     * Action 1 opens this app's settings screen; either way onClose then reports the payment as
     * closed with code 2.
     */
    private void handleInstallChoice(Activity activity, int action) {
        if (action == 1) {
            openAppSettings(activity);
        }
        onClose();
    }

    private void openAppSettings(Activity activity) {
        Intent intent = new Intent();
        // NEW_TASK starts the settings screen in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivity(intent);
    }

    /**
     * Handled exactly like onMessage: it marks the payment finished, stops polling, saves the pay
     * type as the new default, and shows the success dialog. QueryPoller also calls it when a
     * query returns stateCode 0.
     */
    @Override
    public void onCancel() {
        if (finished) {
            return;
        }
        finished = true;
        dismissDialogs();
        Activity activity = getActivity();
        if (activity != null) {
            PayPrefs.setDefaultPayWay(activity, payType);
        }
        showPaySuccessDialog();
    }

    @Override
    public void onMessage(String message) {
        if (finished) {
            return;
        }
        finished = true;
        dismissDialogs();
        Activity activity = getActivity();
        if (activity != null) {
            PayPrefs.setDefaultPayWay(activity, payType);
        }
        showPaySuccessDialog();
    }

    /**
     * Does not set finished, so a later success callback can still be handled after a close has
     * been reported.
     */
    @Override
    public void onClose() {
        if (finished) {
            return;
        }

        dismissDialogs();
        ChargeLauncher.dispatchResult(0, payType, getBillNo(), new PayExecption(2, ""));
    }

    /**
     * Treated as a failure with an empty message.
     */
    @Override
    public void onComplete() {
        LogUtil.logError(TAG, "payFail without msg, " + buildLogInfo());
        onFailure("");
    }

    @Override
    public void onFailure(String msg) {
        LogUtil.logError(TAG, "payFail, msg=" + msg + ", " + buildLogInfo());
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            hintDialog = BaseHintDialog.createFailDialog(activity, msg, action -> reportFailMessage(msg, action));
            showHintDialog();
        }
    }

    private void reportFailMessage(String message, int action) {
        ChargeLauncher.dispatchResult(action, payType, getBillNo(), new PayExecption(3, message + "" + chargeInfo.dump()));
    }

    /**
     * Only shows the message; it neither finishes the payment nor reports a result.
     */
    @Override
    public void onSuccess(String message) {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            BaseHintDialog.showMessage(activity, message);
        }
    }

    @Override
    public void onResult(String html, String url) {
        loadPayWebPage(html, url);
    }

    /**
     * The coupon part of the QR data falls back to 0_0 when no coupon was applied. Polling starts
     * right after the dialog is shown.
     */
    @Override
    public void onReady() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        scanDialog = new ScanDialog(activity);
        String couponInfo = TextUtils.isEmpty(chargeInfo.couponsId) ? "0_0" : chargeInfo.couponsId;
        scanDialog.showQrCode(getBillNo(), couponInfo, PayConfig.getBaseUrl());
        startQueryPoll();
        queryPoller.schedule();
    }

    /**
     * The html argument is loaded as the URL, and url is sent as its Referer header. URL changes
     * are routed through startWxPay, and any SSL error cancels the load.
     */
    private void loadPayWebPage(String html, String url) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        WebView webView = new WebView(activity);
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                return startWxPay(url);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });

        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("Referer", url);
        webView.loadUrl(html, extraHeaders);
    }

    private boolean startWxPay(String url) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return false;
        }

        if (url.startsWith("weixin://wap/pay?")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                activity.startActivity(intent);
                wxPayLaunched = true;
                startQueryPoll();
                queryPoller.schedule();
                return true;
            } catch (ActivityNotFoundException e) {
                LogUtil.logErrorWithStack(TAG, "startWXPay ActivityNotFound, " + buildLogInfo(), e);
            }
        }
        return false;
    }

    /**
     * Creates the poller only once. new Handler() binds to the looper of the calling thread, and
     * the poller posts its success and H5-dialog callbacks back to that thread.
     */
    private void startQueryPoll() {
        if (queryPoller == null) {
            queryPoller = new QueryPoller();
            queryPoller.prepare(new Handler(), chargeInfo);
        }
    }

    // 多次查询未果后，弹出微信 H5 支付结果确认框
    private void showWeChatH5Dialog() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        wechatH5Dialog = new WeChatH5PayDialog(activity, paid -> handleH5Result(activity, paid));
    }

    /**
     * Not paid reports a close with code 2 and stops polling. Paid shows a query progress dialog.
     * schedule does nothing while polling is already running, so the existing 1 s cycle simply
     * carries on.
     */
    private void handleH5Result(Activity activity, boolean paid) {
        if (!paid) {
            ChargeLauncher.dispatchResult(0, payType, getBillNo(), new PayExecption(2, ""));
            dismissDialogs();
            return;
        }

        wxPayLaunched = true;
        if (wechatH5Dialog != null && wechatH5Dialog.isShowing()) {
            wechatH5Dialog.dismiss();
        }
        queryDialog = DialogUtil.createProgressDialog(activity, "正在查询订单状态...", true);
        startQueryPoll();
        queryPoller.schedule();
    }

    /**
     * Stops polling and closes the scan, query and H5 dialogs; the loading and hint dialogs are
     * closed only by cancelPay or by their own flows.
     */
    private void dismissDialogs() {
        if (queryPoller != null) {
            queryPoller.stop();
        }
        if (scanDialog != null && scanDialog.isShowing()) {
            scanDialog.dismiss();
        }
        if (queryDialog != null && queryDialog.isShowing()) {
            queryDialog.dismiss();
        }
        if (wechatH5Dialog != null && wechatH5Dialog.isShowing()) {
            wechatH5Dialog.dismiss();
        }
    }

    /**
     * Also cancels the AsyncTask with interruption, so a pending order fetch does not reach
     * onPostExecute.
     */
    public void cancelPay() {
        dismissDialogs();

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (hintDialog != null) {
            hintDialog.dismiss();
        }
        cancel(true);
    }

    private String buildLogInfo() {
        return "checkType=" + payType + ", gameId=" + (chargeInfo == null ? "" : chargeInfo.gameId) + ", payMethod=" + (chargeInfo == null ? -1 : chargeInfo.payMethod) + ", tradeType=" + (chargeInfo == null ? "" : chargeInfo.tradeType) + ", billNo=" + getBillNo() + ", payHost=" + PayConfig.getBaseUrl();
    }

    /**
     * Only 1 and 3 count as direct types; 6 is accepted separately by isPayTypeSupported.
     */
    private boolean isDirectPayType(int payType) {
        return payType == 3 || payType == 1;
    }

    /**
     * Polls the order result on a background HandlerThread. The first query runs 3.5 s after
     * schedule, and later ones follow 1 s after each finished query while running stays true.
     */
    private class QueryPoller {
        private Handler handler;
        private boolean running;

        void prepare(Handler handler, ChargeInfo chargeInfo) {
            if (this.handler == null) {
                initThread(handler, chargeInfo);
            }
        }

        void schedule() {
            // The running flag makes repeated schedule calls no-ops, so only one query chain
            // exists at a time.
            if (!running && handler != null) {
                running = true;
                handler.sendEmptyMessageDelayed(0, 3500L);
            }
        }

        void stop() {
            // Clearing running stops rescheduling after a query already in flight, and
            // removeMessages drops any pending one.
            running = false;
            if (handler != null) {
                handler.removeMessages(0);
            }
        }

        private void initThread(final Handler handler, final ChargeInfo chargeInfo) {
            HandlerThread handlerThread = new HandlerThread("charge_query", 10);
            handlerThread.start();
            // Inside this anonymous Handler the bare name handler means the captured caller
            // handler used for posting to the calling thread, so the poller's own handler must be
            // written as QueryPoller.this.handler.
            this.handler = new Handler(handlerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what != 0) {
                        return;
                    }

                    // Drops any other queued query so only one query is pending at a time.
                    QueryPoller.this.handler.removeMessages(0);
                    String queryResult = PayOrderApi.getInstance().chargeUnifiedResult(chargeInfo);
                    if (queryResult != null) {
                        TransactionResult transactionResult = TransactionResult.parseTransaction(queryResult);
                        if (transactionResult != null && transactionResult.stateCode == 0) {
                            // Success returns without rescheduling; onCancel then stops the poller
                            // through dismissDialogs.
                            handler.post(this::notifyCancel);
                            return;
                        }
                    }

                    // 已拉起过微信支付时累计查询次数，超过 20 次后弹出 H5 支付确认框
                    if (wxPayLaunched) {
                        queryRetryCount++;
                    }
                    // With the 3.5 s start and 1 s spacing, the 21st counted failure comes no
                    // sooner than about 23.5 s after counting starts. The dialog waits until the
                    // activity has window focus; until then the count keeps growing and the check
                    // repeats on each query.
                    if (queryRetryCount > 20) {
                        Activity activity = getActivity();
                        if (activity != null && !activity.isFinishing() && activity.hasWindowFocus()) {
                            // Resetting the flag and count stops further counting until the user
                            // answers the H5 dialog.
                            wxPayLaunched = false;
                            queryRetryCount = 0;
                            if (queryDialog != null && queryDialog.isShowing()) {
                                queryDialog.dismiss();
                            }
                            handler.post(this::showWeChatH5Callback);
                        }
                    }

                    if (running) {
                        QueryPoller.this.handler.sendEmptyMessageDelayed(0, 1000L);
                    }
                }

                private void notifyCancel() {
                    onCancel();
                }

                private void showWeChatH5Callback() {
                    showWeChatH5Dialog();
                }
            };
        }
    }
}
