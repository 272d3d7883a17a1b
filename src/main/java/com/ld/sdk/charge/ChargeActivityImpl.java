/*
 * Runs one payment session inside a host activity. onCreate reads the ChargeInfo held by
 * PayApiImpl, builds a JSON payload and starts an AsyncTask that creates a server order; on
 * success it loads a payment page in a WebView with a JavaScript bridge. The page drives the rest
 * through WebViewListener callbacks (success, fail, cancel, Alipay, WeChat H5), which set flags
 * and finish the activity. finish() then reports a result to PayApiImpl, choosing success first,
 * then fail, then cancel. Back presses and keyboard height changes are sent into the page through
 * its WEBSDK object, and resource, asset and class loader lookups prefer PluginManager's versions
 * when it has them.
 */
package com.ld.sdk.charge;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.ld.sdk.ActivityImpl;
import com.ld.sdk.PluginManager;
import com.ld.sdk.charge.alipay.AliPayTask;
import com.ld.sdk.charge.api.OrderApi;
import com.ld.sdk.charge.api.PayCallback;
import com.ld.sdk.charge.entry.ChargeInfo;
import com.ld.sdk.charge.entry.OrderBean;
import com.ld.sdk.charge.listener.WebViewListener;
import com.ld.sdk.charge.ui.PayWebViewJs;
import com.ld.sdk.charge.util.LoadingDialogHelper;
import com.ld.sdk.charge.util.ScreenFitUtils;
import com.ld.sdk.charge.util.ResourceUtils;
import com.ld.sdk.charge.util.SoftKeyboardWatcher;
import com.ld.sdk.charge.util.ToastUtils2;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class ChargeActivityImpl implements ActivityImpl{
    private WebView mPayWebView;
    private WebView mPayH5WebView;
    private OrderBean mOrderBean;
    private Activity mActivity;
    private Dialog mDialog;
    private String mOrderInfo;
    /**
     * Request code passed to startActivityForResult when WeChat is opened, and matched in
     * onActivityResult.
     */
    private int WECHAT_H5_RESULT = 8888;
    private boolean isPaySuccess;
    private boolean isPayFail;
    private String payFailDesc;
    /**
     * Result code reported on failure: 1 by default, or -4 when the order server reports state -4.
     */
    private int payFailCode = 1;
    /**
     * Starts true and is never cleared, so when neither success nor fail is set, finish() reports
     * cancel code 2.
     */
    private boolean isPayCancel = true;
    /**
     * Filled by loadData; its appOrderId is overwritten in loadWebView before initWebView turns it
     * into the string handed to the page bridge.
     */
    private JSONObject mPayInfoJson = new JSONObject();
    private ChargeInfo chargeInfo;
    /**
     * Holds the app's order id until a state-0 order response replaces it with the server's order
     * id.
     */
    private String mOrderId = "";
    private SoftKeyboardWatcher mSoftKeyBroadManager;

    public void onCreate(Activity activity, Bundle bundle) {
        mActivity = activity;
        mActivity.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        chargeInfo = PayApiImpl.getInstance().getChargeInfo();
        // Without charge info there is nothing to pay, so the session is marked failed with code 1
        // and finished; finish() then reports empty uid and order values.
        if (chargeInfo == null) {
            isPayFail = true;
            payFailDesc = "支付参数错误";
            quitAll();
            return;
        }
        mOrderId = chargeInfo.orderId;
        // The payload is built before the order task starts, so it is complete by the time
        // onPostExecute loads the page.
        loadData();
        initChargeTask();
        View layout = ResourceUtils.inflateLayout(mActivity,"ld_activity_charge");

        mActivity.setContentView(layout);
        mPayWebView = new WebView(mActivity.getApplicationContext());
        FrameLayout webViewLayout = (FrameLayout) ResourceUtils.findViewByName(mActivity, "webview_layout", layout);
        webViewLayout.addView(mPayWebView);
        DisplayMetrics outMetrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

        // The params come from addView into the FrameLayout, which is why the cast holds; the page
        // is sized to the full display in pixels.
        ViewGroup.LayoutParams param = mPayWebView.getLayoutParams();
        ((FrameLayout.LayoutParams) param).width = outMetrics.widthPixels;
        ((FrameLayout.LayoutParams) param).height = outMetrics.heightPixels;
        mPayWebView.setLayoutParams(param);
        mPayWebView.setBackgroundColor(Color.parseColor("#00000000"));
        // Keyboard show and hide events are passed to the page through listener.
        mSoftKeyBroadManager = new SoftKeyboardWatcher(layout);
        mSoftKeyBroadManager.addListener(listener);
    }

    private void initChargeTask(){
        // Each call creates a new cached thread pool to run the order request.
        new CreateOrderTask().executeOnExecutor(Executors.newCachedThreadPool());
    }

    private void loadData() {
        try {
            mPayInfoJson.put("appId", "10000");
            mPayInfoJson.put("gameId", chargeInfo.gameId);
            mPayInfoJson.put("openUid", chargeInfo.uid);
            mPayInfoJson.put("mainChannelId", chargeInfo.channel);
            mPayInfoJson.put("subChannelId", chargeInfo.sunChannel);
            mPayInfoJson.put("amount", chargeInfo.amount);
            mPayInfoJson.put("appOrderId", chargeInfo.orderId);
            mPayInfoJson.put("productDesc", chargeInfo.productDesc);
            mPayInfoJson.put("productName", chargeInfo.productName);
            mPayInfoJson.put("payCurrency", "RMB");
            mPayInfoJson.put("source", "1");
            // True only when this library file exists on the device.
            mPayInfoJson.put("isLdPlayer",
                    new File("/system/lib/libldutils.so").exists());
            mPayInfoJson.put("token", chargeInfo.token);
            mPayInfoJson.put("isYunGame", chargeInfo.isYunGame);
            mPayInfoJson.put("payHost", chargeInfo.payHost);
            mPayInfoJson.put("payH5Host", chargeInfo.payH5Host);
            mPayInfoJson.put("isHideLdBitPay", chargeInfo.isHideLdBitPay);
            mPayInfoJson.put("deviceId", chargeInfo.device_id);
            mPayInfoJson.put("appSdkVersion", chargeInfo.app_sdk_version);
            mPayInfoJson.put("originalGameId", chargeInfo.originalGameId);
            mPayInfoJson.put("phoneNumber", chargeInfo.mobile);
            mPayInfoJson.put("realName", chargeInfo.realName);
            mPayInfoJson.put("idCard", chargeInfo.idCard);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRestart() {

    }

    private void quitAll() {
        mActivity.finish();
    }

    /**
     * Configures the main WebView, attaches the bridge and loads the page. It must run after the
     * payload's appOrderId is final, because the bridge receives a string snapshot taken here.
     */
    private void initWebView(String url) {
        WebSettings settings = mPayWebView.getSettings();
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLightTouchEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setSavePassword(true);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(true);
        settings.setBlockNetworkImage(false);
        settings.setUseWideViewPort(true);
        mPayWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // The page reaches the native side through the name AndroidSdk; its callbacks arrive in
        // webViewListener.
        mPayWebView.addJavascriptInterface(
                new PayWebViewJs(mActivity, mPayInfoJson.toString(), webViewListener),
                "AndroidSdk");
        // Links on the starting page's host stay inside the WebView; links elsewhere go to other
        // apps.
        final String pageHost = hostOf(url);
        mPayWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isPayPageUrl(url, pageHost)) {
                    view.loadUrl(url);
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        mActivity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {

            }
        });
        mPayWebView.loadUrl(url);
    }

    /**
     * Returns null for null or empty input. When the value has no scheme, Uri.parse finds no host
     * and the raw string is returned, so "pay.example.com" is returned unchanged, which lets bare
     * host settings match.
     */
    private static String hostOf(String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        String host = Uri.parse(value).getHost();
        return host != null ? host : value;
    }

    private boolean isPayPageUrl(String url, String pageHost) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (!"https".equalsIgnoreCase(scheme) && !"http".equalsIgnoreCase(scheme)) {
            return false;
        }
        String host = uri.getHost();
        if (host == null) {
            return false;
        }
        return host.equalsIgnoreCase(pageHost)
                || host.equalsIgnoreCase(hostOf(chargeInfo.payHost))
                || host.equalsIgnoreCase(hostOf(chargeInfo.payH5Host));
    }

    /**
     * Stores the server order id in the payload. A non-empty payH5Host replaces the URL sent by
     * the server.
     */
    private void loadWebView(String url) {
        try {
            mPayInfoJson.put("appOrderId", mOrderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String loadUrl = url;
        if(chargeInfo.payH5Host != null && !chargeInfo.payH5Host.equals("")){
            loadUrl = chargeInfo.payH5Host;
        }
        initWebView(loadUrl);
    }

    @Override
    public boolean onBackPressed() {
        // Lets the page handle the back key through WEBSDK.onBackPressed().
        this.callWebViewMethod("onBackPressed()");
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On return from WeChat, if the page has not reported success, it is asked to show its
        // WeChat status check dialog.
        if (requestCode == WECHAT_H5_RESULT) {
            if (!isPaySuccess) {
               this.callWebViewMethod("showWxCheckStatusModal()");
            }
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    /**
     * Calls WEBSDK.<method> in the page. Does nothing below KitKat, where evaluateJavascript is
     * missing, and nothing after the WebView has been destroyed and set to null.
     */
    private void callWebViewMethod(String method) {
        if (mPayWebView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mPayWebView.evaluateJavascript("javascript:WEBSDK." + method, null);
            }
        }
    }

    /**
     * Shows a toast and stops when WeChat is not installed. Otherwise it destroys any earlier H5
     * WebView and loads payUrl, with payRef as the Referer header, in a new WebView that is never
     * added to the layout.
     */
    private void startWeChatH5Pay(String payUrl, String payRef) {
        if (!ScreenFitUtils.isWeixinAvilible(mActivity)) {
            ToastUtils2.showToast(mActivity, "未安装微信");
            return;
        }
        if (mPayH5WebView != null) {
            mPayH5WebView.destroy();
        }
        WebView payH5WebView = new WebView(mActivity);
        mPayH5WebView = payH5WebView;
        WebSettings payWebSetting = payH5WebView.getSettings();
        payWebSetting.setDomStorageEnabled(true);
        payWebSetting.setJavaScriptEnabled(true);
        payWebSetting.setDefaultTextEncodingName("UTF-8");
        payWebSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        payH5WebView.setWebChromeClient(new WebChromeClient());
        payH5WebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return startWXPay(url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // SSL errors cancel the load instead of proceeding.
                handler.cancel();
            }
        });
        Map<String, String> additionalHttpHeaders = new HashMap<>();
        additionalHttpHeaders.put("Referer", payRef);

        payH5WebView.loadUrl(payUrl, additionalHttpHeaders);
    }

    private boolean startWXPay(String url) {
        if (url.startsWith("weixin://wap/pay?")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            mActivity.startActivityForResult(intent, WECHAT_H5_RESULT);
            return true;
        }
        return false;
    }

    /**
     * Creates the server order off the main thread, then decides on the main thread whether to
     * open the pay page or finish with a failure.
     */
    class CreateOrderTask extends AsyncTask<Integer, Void, String> {
        Dialog progressDialog;

        @Override
        protected void onPreExecute() {
            // Created on the main thread before the request starts, and dismissed in
            // handleOrderResponse.
            progressDialog = LoadingDialogHelper.createLoadingDialog(mActivity, "正在获取订单", false);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Integer... params) {
            return requestOrder(params);
        }

        @Override
        protected void onPostExecute(String result) {
            handleOrderResponse(result);
        }

        /**
         * Runs on the background thread. A null chargeInfo returns null, which handleOrderResponse
         * treats like a network failure.
         */
        protected String requestOrder(Integer... params) {
            if (chargeInfo == null) {
                return null;
            }
            return OrderApi.getInstance().createOrder(chargeInfo);
        }

        protected void handleOrderResponse(String response) {
            if (progressDialog != null && progressDialog.isShowing()) {
                // Skips the dismiss when the activity is already finishing.
                if (!mActivity.isFinishing()) {
                    progressDialog.dismiss();
                }
            }

            if (response != null && !"".equals(response)) {
                mOrderBean = OrderApi.getInstance().parseOrder(response);
                // Unparseable output, missing data or a code other than 200 fails the session,
                // using the server's msg when a bean was parsed.
                if (mOrderBean == null || mOrderBean.dataBean == null || mOrderBean.code != 200) {
                    payFailDesc = mOrderBean == null ? "服务器订单错误！" : mOrderBean.msg;
                    isPayFail = true;
                    mActivity.finish();
                } else {
                    // State 0 opens the page. States -4, -3 and -2 set their own messages, with -4
                    // also setting code -4. Any other nonzero state fails with payFailDesc
                    // unchanged.
                    if (mOrderBean.dataBean.state == 0) {
                        mOrderId = mOrderBean.dataBean.orderId;
                        loadWebView(mOrderBean.dataBean.url);
                    } else {
                        if (mOrderBean.dataBean.state == -4) {
                            payFailCode = -4;
                            payFailDesc = "请先完成实名认证后再充值";
                        } else if (mOrderBean.dataBean.state == -3) {
                            payFailDesc = "响应国家 \"青少年防沉迷\" 政策号召，对未成年人充值行为进行限制，您当前订单额度已超过限制！";
                        } else if (mOrderBean.dataBean.state == -2) {
                            payFailDesc = "创建订单失败";
                        }
                        isPayFail = true;
                        mActivity.finish();
                    }
                }
            } else {
                // An empty or null response is reported as a network connection failure.
                payFailDesc = "网络连接失败，请检查网络设置";
                isPayFail = true;
                mActivity.finish();
            }
        }
    }

    @Override
    public void finish() {
        // Reports the result once the activity is finishing; uid and order stay empty when charge
        // info was never loaded.
        String id = "", order = "";
        if (chargeInfo != null) {
            id = chargeInfo.uid;
            order = chargeInfo.orderId;
        }

        if (isPaySuccess) {
            // On success, the info the page sent with paySuccess goes back as the order info.
            PayApiImpl.getInstance().callBack(0, id, order == null ? "" : mOrderId, mOrderInfo, "支付成功", order);
        } else if (isPayFail) {
            PayApiImpl.getInstance().callBack(payFailCode, id, mOrderId, "", payFailDesc, order);
        } else if (isPayCancel) {
            PayApiImpl.getInstance().callBack(2, id, mOrderId, "", "支付取消", order);
        }
        // Unhooks the keyboard listener and destroys the page so no more calls reach it.
        if (mSoftKeyBroadManager != null) {
            mSoftKeyBroadManager.removeListener(listener);
        }
        if (mPayWebView != null) {
            mPayWebView.destroy();
            mPayWebView = null;
        }
    }

    @Override
    public void onKeyDown(int keyCode, KeyEvent event) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onDestroy() {
        // Also destroys both WebViews here if finish() has not already cleared them.
        closeDialog();
        if (mSoftKeyBroadManager != null) {
            mSoftKeyBroadManager.removeListener(listener);
        }
    }

    @Override
    public void onTouchEvent(MotionEvent event) {

    }

    @Override
    public Resources getResources(Resources res) {
        Resources resources = PluginManager.getInstance().getResources();
        if (resources != null) {
            res = resources;
        }
        // A non-default system font scale is replaced with a default configuration (font scale 1),
        // so the user's font size setting does not enlarge plugin text.
        if (res.getConfiguration().fontScale != 1) {//非默认值
            Configuration configuration = new Configuration();
            configuration.setToDefaults();//设置默认
            res.updateConfiguration(configuration, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public Resources.Theme getTheme(Resources.Theme theme) {
        return theme;
    }

    @Override
    public AssetManager getAssets(AssetManager assetManager) {
        // Uses the plugin's AssetManager when PluginManager has one, otherwise the host's.
        return PluginManager.getInstance().getAssetManager() != null
                ? PluginManager.getInstance().getAssetManager()
                : assetManager;
    }

    @Override
    public ClassLoader getClassLoader(ClassLoader classLoader) {
        // Uses the plugin's class loader when PluginManager has one, otherwise the given one.
        return PluginManager.getInstance().getDexClassLoader() != null
                ? PluginManager.getInstance().getDexClassLoader()
                : classLoader;
    }

    @Override
    public Configuration onConfigurationChanged(Configuration newConfig) {
        return newConfig;
    }

    /**
     * Dismisses the loading dialog and destroys both WebViews, nulling them so later
     * callWebViewMethod calls do nothing.
     */
    private void closeDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (mPayH5WebView != null) {
            mPayH5WebView.destroy();
            mPayH5WebView = null;
        }
        if (mPayWebView != null) {
            mPayWebView.destroy();
            mPayWebView = null;
        }
    }

    /**
     * Receives calls from the page through PayWebViewJs and turns them into state flags, native
     * pay launches or dialog changes.
     */
    private WebViewListener webViewListener = new WebViewListener() {
        @Override
        public void paySuccess(String orderId) {
            // Keeps the info the page sends with success for the callback in finish().
            mOrderInfo = orderId;
            isPaySuccess = true;
            quitAll();
        }

        @Override
        public void payFail(String msg) {
            isPayFail = true;
            payFailDesc = msg;
            quitAll();
        }

        @Override
        public void payCancel() {
            isPayCancel = true;
            quitAll();
        }

        @Override
        public void aliPay(String order) {
            // Alipay failure ends the session as failed; a cancel only tells the page through
            // aliPayCancel() so the user can choose again.
            AliPayTask payTask = new AliPayTask(mActivity,order, new PayCallback() {
                @Override
                public void onPaySuccess(String message) {

                }

                @Override
                public void onPayFail(String msg) {
                    payFailDesc = msg;
                    isPayFail = true;
                    quitAll();
                }

                @Override
                public void onPayCancel() {
                    callWebViewMethod("aliPayCancel()");
                }
            });
            payTask.pay();
        }

        @Override
        public void wxPay(final String payUrl, String payRef) {
            startWeChatH5Pay(payUrl, payRef);
        }

        @Override
        public void fuiouPay(String url) {

        }

        @Override
        public void jumpUserCenter(String url) {
            // Reports code 3 with the page's URL in the order info slot before finishing, so the
            // host can open the user center.
            PayApiImpl.getInstance().callBack(3,
                    chargeInfo.uid,
                    mOrderBean == null ? "" : mOrderId,
                    url, "支付取消", "");
            mActivity.finish();
        }

        @Override
        public void showLoading(boolean isShow, String text) {
            // Any open loading dialog is closed first, so at most one is shown. An empty text
            // falls back to the default loading message.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            if (isShow) {
                mDialog = LoadingDialogHelper.createLoadingDialog(mActivity, text.isEmpty() ? "加载中..." : text, false);
            }
        }
    };

    /**
     * Sends the keyboard height to the page on show, and 0 on hide, through keyboardPopup.
     */
    private final SoftKeyboardWatcher.KeyboardListener listener = new SoftKeyboardWatcher.KeyboardListener() {
        @Override
        public void onKeyboardShown(int keyboardHeight) {
            callWebViewMethod("keyboardPopup(" + keyboardHeight + ")");
        }

        @Override
        public void onKeyboardHidden() {
            callWebViewMethod("keyboardPopup(0)");
        }
    };
}
