/*
 * Hosts a WebView page and connects it to the app in two ways. Links using the app's own scheme
 * are turned into in-app navigation, and a JavaScript object named "control" lets the page start
 * downloads and open a share dialog. Both bridge methods act only while isTrustedPage holds. That
 * check compares the host of the url the fragment was opened with (trustedHost) against
 * currentUrl, which initWebView sets first and onPageStarted updates on every navigation. initData
 * reads the arguments and calls initWebView, and the overridden lifecycle methods pause, resume
 * and tear down the WebView and cancel the notification given by notificationId.
 */
package com.ld.dianquan.function.main;

import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ld.dianquan.R;
import com.ld.dianquan.base.view.BaseFragment;
import com.ld.dianquan.common.CacheUtils;
import com.ld.dianquan.common.LogUtil;
import com.ld.dianquan.common.ToastUtils;
import com.ld.dianquan.core.ShareInfo;
import com.ld.dianquan.download.DownloadManager;
import com.ld.dianquan.function.find.game.GameDetailFragment;
import com.ld.dianquan.function.find.game.GiftDetailFragment;
import com.ld.dianquan.function.login.LoginActivity;
import com.ld.dianquan.function.me.MyDiscountCouponFragment;
import com.ld.dianquan.view.DownloadProgressButton2;
import com.ld.dianquan.view.share.ShareDialog;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import lib.account.core.api.AccountApi;

import org.json.JSONException;
import org.json.JSONObject;

public class WebFragment extends BaseFragment {
    public static final String ARG_TYPE = "type";
    public static final String ARG_URL = "url";
    @BindView(R.id.download)
    DownloadProgressButton2 download;
    AccountApi userManager;
    private int notificationId;
    @BindView(R.id.webView)
    WebView webView;
    Unbinder unbinder;
    private String trustedHost;
    /**
     * Declared volatile because the bridge methods read it on the page's JavaScript thread while
     * onPageStarted writes it.
     */
    private volatile String currentUrl;

    // 处理网页中scheme格式的链接
    private void handleDeepLink(Uri uri) {
        String gameId = uri.getQueryParameter("gameId");
        String type = uri.getQueryParameter("type");
        String giftId = uri.getQueryParameter("gift_id");
        // A link without a type does nothing. Any type present, even an unknown one, sets the
        // "iswebToapp" cache flag first.
        if (type != null) {
            Bundle bundle = new Bundle();
            CacheUtils.putBoolean(A(), "iswebToapp", true);
            int switchString = -1;
            // Maps the type text to a number; anything other than "0" to "5" stays -1 and falls to
            // the no-op default. For example, a link with type=3&gift_id=42 opens
            // GiftDetailFragment with packageId "42".
            switch (type) {
                case "0": // 游戏详情
                    switchString = 0;
                    break;
                case "1": // 游戏详情
                    switchString = 1;
                    break;
                case "2":
                    switchString = 2;
                    break;
                case "3": // 礼包详情
                    switchString = 3;
                    break;
                case "4": // 卡券
                    switchString = 4;
                    break;
                case "5": // 登录
                    switchString = 5;
                    break;
            }

            switch (switchString) {
                case 0:
                    if (gameId != null) {
                        try {
                            // A non-numeric gameId is only logged, and no screen opens. Case 1
                            // differs only in using Integer.valueOf.
                            GameDetailFragment.start(c(), Integer.parseInt(gameId));
                        } catch (NumberFormatException e) {
                            LogUtil.log("handleDeepLink " + e.getMessage());
                        }
                    }else {
                        openDetail(uri);
                    }
                    break;
                case 1:
                    if (gameId != null) {
                        try {
                            GameDetailFragment.start(c(), Integer.valueOf(gameId));
                        } catch (NumberFormatException e) {
                            LogUtil.log("handleDeepLink " + e.getMessage());
                        }
                    } else {
                        // 打开游戏详情
                        openDetail(uri);
                    }
                    break;
                case 2:
                    if (gameId != null) {
                        // For type 2 the gameId value is used as the url of a new WebFragment.
                        bundle.putString("url", gameId);
                        startFragmentWithArgs("详情", WebFragment.class, bundle);
                    } else {
                        // 打开游戏详情
                        openDetail(uri);
                    }
                    break;
                case 3:
                    // 打开礼包详情
                    if (giftId != null) {
                        bundle.putString("packageId", giftId);
                        startFragmentWithArgs("礼包详情", GiftDetailFragment.class, bundle);
                    }
                    break;
                case 4:
                    startFragment(c(R.string.my_discount_coupon), MyDiscountCouponFragment.class);
                    break;
                case 5:
                    // 打开登录页面
                    Intent intent = new Intent(c(), LoginActivity.class);
                    a(intent);
                    break;
                default:
                    break;
            }
        }
    }

    public class JsBridge {
        @JavascriptInterface
        public void downApk(String str) {

            // Empty input, or a page whose host differs from the opening url's host, is ignored.
            if (TextUtils.isEmpty(str) || !isTrustedPage()) {
                return;
            }
            try {
                JSONObject jsonObject=new JSONObject(str);

                String appName = jsonObject.optString("appName");
                String url = jsonObject.optString("url");
                String packageName = jsonObject.optString("packageName");
                String slt = jsonObject.optString("slt");
                int gameId = jsonObject.optInt("gameId");
                // size uses getLong, so a missing or non-numeric size throws JSONException and
                // shows the download error toast. The other fields default to an empty string or
                // 0.
                long apkSize = jsonObject.getLong("size");
                int versionCode = jsonObject.optInt("versionCode");

                // The bridge runs on the page's JavaScript thread; the button is changed on the main
                // thread.
                download.post(() -> {
                    download.setData(DownloadManager.getInstance().createDownloadData(url,packageName,appName,apkSize,slt,gameId,versionCode));
                    // The button's state after setData picks the toast: 1 or 2 are reset to 0 with
                    // a "downloading" message, 3 reports already downloaded, 5 reports waiting for
                    // Wi-Fi, and anything else reports a start. handleClick runs in every case.
                    int i = download.getState();
                    if (i == 1 || i == 2) {
                        download.setState(0);
                        ToastUtils.show("下载中：" + appName);
                    }else if (i == 3){
                        ToastUtils.show("已下载：" + appName);
                    } else if(i == 5){
                        ToastUtils.show("等待wifi下载：" + appName);
                    } else{
                        ToastUtils.show("开始下载：" + appName);
                    }
                    download.handleClick();
                });

            } catch (JSONException e) {
                ToastUtils.show("下载异常");
                e.printStackTrace();
            }
        }

        // 分享
        @JavascriptInterface
        public void showShare(String json) {
            LogUtil.logWithTag("html", "show toast success." + json);
            if (isTrustedPage()) {
                // The dialog is built on the UI thread, and untrusted pages are only logged.
                mActivity.runOnUiThread(() -> showShareDialog(json));
            }
        }
    }

    /** Whether the page now shown is on the host of the url this fragment was opened with. */
    private boolean isTrustedPage() {
        String shown = currentUrl;
        return trustedHost != null && shown != null && trustedHost.equals(Uri.parse(shown).getHost());
    }

    private void showShareDialog(String json) {
        if (TextUtils.isEmpty(json)){
            return;
        }
        String title = "";
        String url = "";
        String desc = "";
        String img = "";
        try {
            // If parsing fails part-way, fields read so far keep their values and the rest stay
            // empty, and the dialog is still shown. The image is taken from the "path" key.
            JSONObject jsonObject = new JSONObject(json);
            title = jsonObject.optString("title");
            url = jsonObject.optString("url");
            desc = jsonObject.optString("desc");
            img = jsonObject.optString("path");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ShareInfo shareInfo = new ShareInfo(url, title,desc,img, mActivity);
        ShareDialog shareDialog = new ShareDialog(mActivity);
        shareDialog.setShareInfo(shareInfo).show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_web;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        // Without arguments no page is loaded. An "id" of 0, or none, selects the plain GET load
        // in initWebView.
        Bundle bundle = y();
        userManager=new AccountApi();
        if (bundle != null) {
            int playGameId = bundle.getInt("id", 0);
            String url = bundle.getString("url");
            String type = bundle.getString("type");
            notificationId = bundle.getInt("notificationId", 0);

            LogUtil.log("WebFragment.url=" +url);
            initWebView(playGameId, url, type);
        }

    }

    /**
     * 关闭webview
     */
    @Override
    public void s0() {
        // Detaches the WebView from its parent, then stops loading, turns off JavaScript, clears
        // history and views, and destroys it, in that order.
        super.s0();
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }

            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
    }


    @Override
    public void u0() {
        super.u0();
        // Releases the bindings stored in unbinder when the view was created in a(...).
        unbinder.a();
    }

    @Override
    public void w0() {
        super.w0();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void x0() {
        super.x0();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void y0() {
        super.y0();
        NotificationManager manager = (NotificationManager) c().getSystemService("notification");
        // Cancels the notification whose id came in the arguments, which is 0 when none was given.
        manager.cancel(notificationId);
    }

    private void initWebView(int playGameId, final String url, String type) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setDisplayZoomControls(false);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // The trusted host comes from the url argument even when a game id makes the fragment POST
        // to the card endpoint instead. currentUrl starts at url so the bridge check has a value
        // before the first onPageStarted.
        trustedHost = url == null ? null : Uri.parse(url).getHost();
        currentUrl = url;
        if (playGameId == 0) {
            if (TextUtils.equals(type,"5")) {
                String url2 = url + "?from=ldq";
                if (userManager.isLogin()) {// 已登录
                    url2 = url + "?from=ldq&uid=" + userManager.getUser().uid + "&token=" + userManager.getUser().token;

                }
                // 不把 uid 和 token 写进日志
                LogUtil.print("url.getData=" + url + "?from=ldq");
                webView.loadUrl(url2);
            }else {
                LogUtil.print(url);
                webView.loadUrl(url);
            }
        } else {
            String postData;
            if (userManager.isLogin()) {// 已登录
                // With a game id the page is requested by POST with a form body such as id=7,
                // followed by uid and token when logged in. Third-party cookies are enabled on SDK
                // 21 and above.
                postData = "id=" + playGameId + "&uid=" + userManager.getUser().uid + "&token=" + userManager.getUser().token;
            } else {
                postData = "id=" + playGameId;
            }
            if (Build.VERSION.SDK_INT >= 21) {
                CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
            }
            webView.postUrl("http://api.example/api/content/card/click.do", postData.getBytes());
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                // Keeps currentUrl equal to the page being loaded so isTrustedPage follows
                // navigation.
                currentUrl = s;
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String s) {

                if (TextUtils.isEmpty(s)) {
                    return false;
                }

                Uri uri = Uri.parse(s);
                String scheme = uri.getScheme();

                LogUtil.print("网页 scheme=" + scheme + " ;url=" + url + "  ;s=" + s);
                // Only links whose scheme equals the scheme string resource are consumed and
                // routed to handleDeepLink. Every other link returns false and the WebView loads
                // it itself.
                if (TextUtils.equals(WebFragment.this.c(R.string.scheme), scheme)) {
                    handleDeepLink(uri);
                    return true;
                }

                return false;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView webView, int i) {
            }
        });
        // Page scripts reach the bridge as control.downApk(json) and control.showShare(json).
        webView.addJavascriptInterface(new JsBridge(), "control");
    }

    private void openDetail(Uri uri) {
        // Passes the whole deep-link uri as the intent's data, so the target can read its query
        // parameters.
        Intent intent = new Intent(A(), GameDetailFragment.class);
        intent.setData(uri);
        a(intent);
    }

    @Override
    public View a(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = super.a(layoutInflater, viewGroup, bundle);
        // Binds the download button and webView to the new root and keeps the returned Unbinder
        // for u0.
        unbinder = ButterKnife.a(this, rootView);
        return rootView;
    }
}
