/*
 * Web page shown only to logged-in users, with file upload and download handling. initView sets up
 * a WebView with JavaScript, DOM storage and no cache, loads a fixed page, and sends any download
 * URL to an external app as an ACTION_VIEW intent. The back button and back key walk WebView
 * history until DensityUtils.shouldClose says to close or history runs out. A file input opens a
 * system content chooser, and onActivityResult passes the picked URIs to whichever WebView
 * callback is waiting.
 */
package com.ld.base.view.activity;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.ld.base.R;
import com.ld.base.utils.DensityUtils;
import com.ld.game.utils.StringUtils;
import com.ld.commonlib.utils.ToastUtils;
import com.ld.base.widget.SoftKeyInputHidWidget;
import com.ld.sdk.account.AccountApiImpl;

/**
 * 自定义webView
 * 要求：自定义下载
 */
public class CustomWebActivity extends BasePageActivity {
    private WebView webView;
    private LinearLayout back_button;
    /**
     * Request code shared by openImageChooserActivity and onActivityResult to recognise the
     * chooser's reply.
     */
    private final static int FILE_CHOOSER_RESULT_CODE = 10000;
    private WebSettings seting;
    /**
     * Callbacks for the two file-chooser styles: uploadMessage takes one Uri from the
     * openFileChooser overloads, and uploadMessageAboveL takes an array from onShowFileChooser.
     * Each is cleared once a value has been sent.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.custom_web_activity;
    }

    @Override
    public void initView() {
        if (!AccountApiImpl.getInstance().isLogin()){
            ToastUtils.showToastShortGravity("未登录");
            finish();
        }
        SoftKeyInputHidWidget.assistActivity(this);
        webView = (WebView) findViewById(R.id.webiview2);
        back_button = (LinearLayout) findViewById(R.id.back_button);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                webView.loadUrl(s);
                return true;
            }
        });
        seting = webView.getSettings();

        //内容缩放至屏幕宽度

        seting.setLoadWithOverviewMode(true);

        //支持viewport标签

        seting.setUseWideViewPort(true);

        webView.setFocusableInTouchMode(true);
        webView.requestFocus();

        //启动或禁止WebView访问文件数据
        seting.setAllowFileAccess(true);

        seting.setSupportZoom(false);//是否支持缩放

        seting.setBuiltInZoomControls(false);//是否使用内置的缩放机制

        seting.setDisplayZoomControls(false);//是否显示WebView缩放按钮

        seting.setUseWideViewPort(true);//是否支持HTML的“viewport”标签或者使用wide viewport(WebView的一个属性)

        seting.setSupportMultipleWindows(false);//是否支持多窗口

        seting.setAppCacheEnabled(true);//应用可以有缓存

        seting.setDomStorageEnabled(true);//DOM Storage

        seting.setGeolocationEnabled(true);//启用地理定位

        seting.setJavaScriptEnabled(true);//是否允许执行js

        // Page scripts reach AndroidToJs methods through the global name obj.
        webView.addJavascriptInterface(new AndroidToJs(), "obj");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            seting.setMixedContentMode(seting.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // With LOAD_NO_CACHE every load goes to the network; the back handlers set it again before
        // goBack.
        seting.setCacheMode(seting.LOAD_NO_CACHE);    // 不使用缓存
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClients());
        webView.loadUrl("https://wpa1.qq.com/LywVurnS?_type=wpa&qidian=true");

        // Downloads are not saved here: the URL opens as a browsable VIEW intent, and if no app
        // can handle it the failure is only logged.
        webView.setDownloadListener((String url, String userAgent, String contentDisposition, String mimetype, long contentLength) -> {
            Log.i("activityURL", "数据:"+url);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(Uri.parse(url));
            try {
                CustomWebActivity.this.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.i("activityURL", "no activity for:" + url);
            }
        });
        setNotchScreenStatus(true);
    }

    @Override
    public void initListener() {

    }


    @Override
    public void initData() {
        back_button.setOnClickListener(v -> {
            // shouldClose is checked first, so when it returns true the page closes even if
            // history remains.
            if (DensityUtils.shouldClose(CustomWebActivity.this)) {
                finish();
            } else {
                if (webView.canGoBack()) {
                    webView.getSettings().setCacheMode(webView.getSettings().LOAD_NO_CACHE);
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This shouldClose check runs for any key, not just back. Back with history is consumed by
        // returning true; every other path still reaches the default handler.
        if (DensityUtils.shouldClose(CustomWebActivity.this)) {
            finish();
        } else {
            if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                if (webView.canGoBack()) {
                    webView.getSettings().setCacheMode(webView.getSettings().LOAD_NO_CACHE);
                    webView.goBack();
                    return true;
                } else {
                    finish();
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    public class WebChromeClients extends WebChromeClient {

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            uploadMessage = uploadMsg;
            openImageChooserActivity();
        }

        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            uploadMessage = uploadMsg;
            openImageChooserActivity();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            uploadMessage = uploadMsg;
            openImageChooserActivity();
        }

        @Override
        public boolean onShowFileChooser(
                WebView webView, ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams) {

            uploadMessageAboveL = filePathCallback;
            openImageChooserActivity();
            return true;
        }
    }

    /**
     * 自定义下载
     */
    public class AndroidToJs {
        @JavascriptInterface          //接口声明
        public void onDownload(String url, String name) {
            if (!StringUtils.isEmpty(url)) {
                Log.i("activtyLUL", "路径:" + url);
            }
        }

    }

    // 激活文件选择器
    private void openImageChooserActivity() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        startActivityForResult(
                Intent.createChooser(i, "Image Chooser"),
                FILE_CHOOSER_RESULT_CODE);
    }

    // 选择文件以后的回调方法
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // If no callback is waiting, the result is dropped. A cancelled pick or missing intent
            // gives a null Uri, which is still delivered to release the pending callback.
            if (null == uploadMessage && null == uploadMessageAboveL) return;
            Uri result = intent == null || resultCode != RESULT_OK ? null
                    : intent.getData();
            // The array callback takes precedence when both are set.
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
    }

    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intentT) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE
                || uploadMessageAboveL == null)
            return;
        // results stays null on cancel or when no intent comes back, which WebView treats as no
        // file chosen.
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (intentT != null) {
                String dataString = intentT.getDataString();
                ClipData clipData = intentT.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // A data string, when present, replaces the clip-data list; a pick returning a
                // data URI and two clip items yields one URI.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // Cleared after one delivery, so a later result cannot reach the same callback twice.
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }
}
