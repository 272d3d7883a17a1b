/*
 * Shows a titled web page inside the activity: configViews reads the url and name extras from the
 * launching intent, sets the title, installs the WebView clients and then starts the load. A
 * chrome client drives the progress bar, and the back button closes the screen. No presenter is
 * bound, and initData does nothing.
 */
package com.ld.projectcore.base.view;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.ld.projectcore.R;
import com.ld.projectcore.base.presenter.RxPresenter;

import java.io.StringBufferInputStream;

public class PrivacyWebViewActivity extends BaseActivity {

    @BindView(R.id.tv_center)
    TextView tvCenter;

    @BindView(R.id.web_view)
    WebView mWebView;

    @BindView(R.id.progress)
    ProgressBar progress;


    /**
     * Page address taken from the intent extra in configViews, before loadUrl uses it.
     */
    private String url;

    @Override
    public int getLayoutResId() {
        return R.layout.act_privacy;
    }

    @Override
    public RxPresenter bindRxPresenter() {
        return null;
    }

    @Override
    protected void initStatusBar() {
        // Dark status-bar icons over a white bar; the 0 passed to StatusBarUtil.setColor is its
        // alpha argument.
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
    }

    @Override
    public void configViews() {

        if (getIntent() != null) {
            url = getIntent().getStringExtra("url");
            final String name = getIntent().getStringExtra("name");
            tvCenter.setText(name);

        }

        WebSettings settings = mWebView.getSettings();
        settings.setDatabaseEnabled(false);
        settings.setAppCacheEnabled(false);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }


            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                if (request.getUrl().toString().contains(".js")) {
                    return new WebResourceResponse("text/javascript", "UTF-8", new StringBufferInputStream("alert('!NO!')"));
                }
                return super.shouldInterceptRequest(view, request);
            }

            //是否在 WebView 内加载页面
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The view binding's unbind sets progress to null, so callbacks that arrive after
                // that skip the bar.
                if (progress != null) {
                    progress.setProgress(newProgress);
                    // Example: 40 sets the bar to 40 and keeps it visible, while 100 hides it.
                    if (newProgress >= 100) {
                        progress.setVisibility(View.GONE);
                    } else {
                        progress.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // Runs last so that both clients are in place before the first request goes out.
        mWebView.loadUrl(url);
    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // Only iv_back is wired to this method, but the id is still checked before finishing.
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

}
