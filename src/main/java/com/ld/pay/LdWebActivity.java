/*
 * Shows a web page full screen with a back button, a title bar and a load progress bar. onCreate
 * sets the layout, makes the status bar translucent with dark icons, reads the "title" and "url"
 * extras, then wires the views and configures the WebView, which loads url if one was given. Links
 * inside the page open in the same WebView, and the page's own title replaces the intent title
 * once it arrives.
 */
package com.ld.pay;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;

public class LdWebActivity extends Activity {

    private String url;
    private String title;
    private ImageView backButton;
    private TextView titleView;
    private ProgressBar progressBar;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ld_web);
        // readIntent must come before initViews, because initViews uses title and setupWebView
        // loads url.
        setupStatusBar();
        readIntent();
        initViews();
    }

    private void setupStatusBar() {
        // Alpha 0 with no offset view makes the status bar fully transparent over the content;
        // setLightMode then switches to dark status icons.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
    }

    private void readIntent() {
        // With no intent, title and url stay null, so the layout's title is kept and nothing
        // loads.
        if (getIntent() != null) {
            title = getIntent().getStringExtra("title");
            url = getIntent().getStringExtra("url");
        }
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        webView = (WebView) findViewById(R.id.web_view);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // An empty or missing title leaves the layout's default text.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        setupWebView();


    }

    private void setupWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH); // 加载优先
        // The app cache is stored under the app's private cache directory.
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCachePath(getCacheDir().getPath());
        webSettings.setDatabaseEnabled(true);
        webSettings.setJavaScriptEnabled(true); // 使用js
        webSettings.setBlockNetworkImage(false); // 解决图片不显示
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        // Lets page scripts open new windows without a user gesture.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//允许js打开新的窗口
        // Wide viewport with overview mode fits the page width to the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);// 支持自动加载图片
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed content is blocked, and third-party cookies are accepted, from Lollipop on.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        // 缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        webSettings.setUseWideViewPort(true);
        // Appends "/Neweekly" to the default user agent so pages can tell this WebView apart.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "/Neweekly");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is loaded here, and returning true stops the default handling,
                // so links never leave this screen.
                webView.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden once progress reaches 100 and shown again whenever a new load
                // reports less.
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);
                    if (newProgress >= 100) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A non-empty page title overrides the one from the intent; an empty one keeps the
                // current text.
                if (!TextUtils.isEmpty(title)){
                    titleView.setText(title);
                }
            }
        });

        // Without a url the WebView stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

}
