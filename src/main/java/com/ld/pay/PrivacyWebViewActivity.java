/*
 * Shows a page from the "url" extra in a WebView under a white status bar with dark icons, titled
 * with the "name" extra. The web client replaces every request whose URL contains ".js" with a
 * fixed script body and leaves all other requests to the default handling. A progress bar follows
 * the load and hides at 100.
 */
package com.ld.pay;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jaeger.library.StatusBarUtil;

import java.io.InputStream;
import java.io.StringBufferInputStream;

public class PrivacyWebViewActivity extends AppCompatActivity {
    String url;
    private WebView webView;
    private ProgressBar progressBar;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setLightMode(this);
        // getColor(int) on Resources is used directly, so the white comes from the app theme
        // resources without a Context theme lookup.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        setContentView(R.layout.activity_privacy_web_view);
        titleView = (TextView) findViewById(R.id.tv_center);
        webView = (WebView) findViewById(R.id.web_view);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        initWebView();

    }

    private void initWebView() {
        // With no intent, url stays null and the title keeps its layout text.
        if (getIntent() != null) {
            url = getIntent().getStringExtra("url");
            String name = getIntent().getStringExtra("name");
            // A missing name extra sets null, which a TextView shows as empty text.
            titleView.setText(name);
        }
        WebSettings webSettings = webView.getSettings();

        // Database storage and the app cache are both turned off for this WebView.
        webSettings.setDatabaseEnabled(false);//设置是否可以使用数据库
        webSettings.setAppCacheEnabled(false);//设置可否使用缓存

        webView.setWebViewClient(new WebViewClient() {
            //页面开始跳转
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            //页面跳转完成
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

                // The test is on each request's own url, so only script requests are
                // intercepted.
                if(request.getUrl().toString().contains(".js")){
                    // The fixed body comes from memory and is served as text/javascript in UTF-8,
                    // so the network copy of the script is never used.
                    InputStream inputStream = new StringBufferInputStream("alert('!NO!')");
                    return new WebResourceResponse("text/javascript", "UTF-8",inputStream);
                }
               // Other requests fall through to the default, which loads them from the network.
               return super.shouldInterceptRequest(view,request);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Calling super keeps the default navigation handling.
                return super.shouldOverrideUrlLoading(view, url);
            }

        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);
                    // The bar is hidden at 100 and shown for any lower progress, including when a
                    // new page starts loading.
                    if (newProgress >= 100) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // Loads whatever url was read, after the client and chrome client are set so the first
        // request is already intercepted.
        webView.loadUrl(url);


    }

}
