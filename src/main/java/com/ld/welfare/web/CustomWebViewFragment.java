/*
 * Shows a web page, whose address comes from the "url" fragment argument, in a WebView that is
 * built in code and added to the bound container layout. configViews starts the load, so the bound
 * views must already be set when it runs. A WebViewClient replaces the body of every request whose
 * URL contains ".js" with a fixed script. A WebChromeClient drives the progress bar from the
 * page's load progress.
 */
package com.ld.welfare.web;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.welfare.R;
import com.ld.welfare.view.HWebView;

import java.io.InputStream;
import java.io.StringBufferInputStream;

public class CustomWebViewFragment extends BaseFragment {

    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.web_container_ll)
    LinearLayout mContainerLl;
    private HWebView webView;
    /**
     * Read from the arguments on each load and stays null when no arguments are set, which makes
     * loadWebPage return before any view is created.
     */
    private String url;

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.frag_custom_web_view;
    }

    @Override
    public void configViews() {
        loadWebPage();
    }


    private void loadWebPage() {
        if (getArguments() != null) {
            url = getArguments().getString("url");
        }
        // With an empty or missing address no WebView is created, so webView stays null and the
        // container stays empty.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Built with the application context rather than the activity, then attached at full size
        // to mContainerLl.
        webView = new HWebView(BaseApplication.getsInstance(), this);
        // 0 is a fully transparent colour, so the container's background shows until the page
        // paints.
        webView.setBackgroundColor(0);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        mContainerLl.addView(webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // This is a substring test on the whole URL, so a path such as "/data.json", or a
                // query that holds ".js", also matches and gets the fixed script instead of its
                // own content.
                if (request.getUrl().toString().contains(".js")) {
                    InputStream localCopy = new StringBufferInputStream(
                            "alert('!NO!')");

                    return new WebResourceResponse
                            ("text/javascript", "UTF-8",
                                    localCopy);
                }
                return super.shouldInterceptRequest(view, request);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Checked because unbind sets the bound view to null, while the WebView can still
                // report progress afterwards.
                if (progress != null) {
                    progress.setProgress(newProgress);
                    // At 100 the load is complete and the bar is hidden; any lower value, such as
                    // a new load starting, shows it again.
                    if (newProgress >= 100) {
                        progress.setVisibility(View.GONE);
                    } else {
                        progress.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        webView.loadUrl(url);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView = null;
        }
    }
}
