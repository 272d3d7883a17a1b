/*
 * Web client for ProgressWebView that logs history updates and, once the view has back history,
 * loads navigated URLs itself in the same WebView.
 */
package com.prilalor.charge.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prilalor.charge.c.LogUtil;

class ProgressWebViewClient extends WebViewClient {

    final ProgressWebView progressWebView;

    ProgressWebViewClient(ProgressWebView v) {
        progressWebView = v;
    }

    public void doUpdateVisitedHistory(android.webkit.WebView view, String url,
            boolean isReload) {
        LogUtil.log("ProgressWebView","doUpdateVisitedHistory url="+url);
        super.doUpdateVisitedHistory(view, url, isReload);
    }

    /**
     * Returning true after loadUrl marks the navigation as handled here. Without back history or a
     * hit result it returns false, so the WebView loads the URL itself. Any exception is printed
     * and also ends in false.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            WebView.HitTestResult hit = view.getHitTestResult();
            if (view.canGoBack() && hit != null) {
                LogUtil.log("ProgressWebView","shouldOverrideUrlLoading url="+url);
                view.loadUrl(url);
                return true;
            } else
                LogUtil.log("!view.canGoBack()");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }
}
