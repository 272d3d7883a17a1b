/*
 * Bridges the cashier page to native code. getPayParams hands the page the charge text given at
 * construction. Every other method forwards the page's request, with its arguments, to the
 * WebViewListener on the activity's UI thread. Only methods marked @JavascriptInterface are
 * reachable from the page.
 */
package com.ld.sdk.charge.ui;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.ld.sdk.charge.listener.WebViewListener;

/** The "AndroidSdk" object of the cashier page: hands it the charge and passes its requests to the dialog on the UI thread. */
public class PayWebViewJs {
    private final Activity activity;
    private final String payParams;
    private final WebViewListener listener;

    public PayWebViewJs(Activity activity, String payParams, WebViewListener listener) {
        this.activity = activity;
        this.payParams = payParams;
        this.listener = listener;
    }

    /**
     * Returns at once on the WebView's bridge thread; it reads only a final field, so no thread
     * hop is needed.
     */
    @JavascriptInterface
    public String getPayParams() {
        return payParams;
    }

    /**
     * Bridge calls arrive on a background thread of the WebView, so listeners that touch views
     * need this hop; runOnUiThread runs inline when already on the UI thread.
     */
    @JavascriptInterface
    public void paySuccess(final String json) {
        activity.runOnUiThread(() -> listener.paySuccess(json));
    }

    @JavascriptInterface
    public void payFail(final String msg) {
        activity.runOnUiThread(() -> listener.payFail(msg));
    }

    @JavascriptInterface
    public void payCancel() {
        activity.runOnUiThread(listener::payCancel);
    }

    @JavascriptInterface
    public void wxPay(final String url, final String referer) {
        activity.runOnUiThread(() -> listener.wxPay(url, referer));
    }

    @JavascriptInterface
    public void aliPay(final String orderInfo) {
        activity.runOnUiThread(() -> listener.aliPay(orderInfo));
    }

    @JavascriptInterface
    public void fuiouPay(final String url) {
        activity.runOnUiThread(() -> listener.fuiouPay(url));
    }

    @JavascriptInterface
    public void jumpUserCenter(final String msg) {
        activity.runOnUiThread(() -> listener.jumpUserCenter(msg));
    }

    @JavascriptInterface
    public void showLoading(final boolean isShow, final String message) {
        activity.runOnUiThread(() -> listener.showLoading(isShow, message));
    }
}
