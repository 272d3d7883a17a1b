package com.ld.welfare.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

/**
 * The web view CustomWebViewFragment builds at run time for the fragment that hosts it: scripts and
 * DOM storage on, pages scaled to the view's width.
 */
public class HWebView extends WebView {
    private final Fragment host;

    @SuppressLint("SetJavaScriptEnabled")
    public HWebView(Context context, Fragment host) {
        super(context);
        this.host = host;
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    public Fragment getHost() {
        return host;
    }
}
