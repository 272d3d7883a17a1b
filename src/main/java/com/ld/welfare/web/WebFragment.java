/*
 * Hosts one web page from its arguments on the X5 web view and lets that page call back into the
 * app through a JavaScript object named "control". configViews sets up the view, adds the
 * session's uid and token to type "5" urls, notes the host of the final url and loads it. Each
 * page start records the url now shown, so the bridge can give user data only while that page is
 * on the first host. Bridge calls that touch the UI go through runOnPage, which drops them once
 * the fragment is detached, and onDestroyView tears the web view down.
 */
package com.ld.welfare.web;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.bean.ShareBean;
import com.ld.projectcore.bean.TaskDataBase;
import com.ld.projectcore.event.EventBus;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.utils.BrowserUtils;
import com.ld.projectcore.utils.DisplayUtils2;
import com.ld.projectcore.utils.LogUtils;
import com.ld.projectcore.utils.ShareUtils;
import com.ld.projectcore.utils.ToastHelper;
import com.ld.projectcore.view.DownloadProgressButton2;
import com.ld.projectcore.view.share.ShareDialog;
import com.ld.projectcore.view.share.ShareItem;
import com.ld.welfare.R;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's in-app web page (route /welfare/web) on the X5 web view: opens the "url" argument (type
 * "5" pages get the signed-in uid and token), shows the load progress, and gives the page the
 * "control" bridge of {@link com.ld.projectcore.web.BaseWebFragment}: user and app info, back,
 * share, opening another web page or the browser, the service chat and app downloads.
 */
public class WebFragment extends BaseFragment {
    /**
     * Argument keys: KEY_URL is the page to open; KEY_TYPE matters only when it is "5", which adds
     * query parameters before loading.
     */
    public static final String KEY_URL = "url";
    public static final String KEY_TYPE = "type";

    WebView webView;
    DownloadProgressButton2 download;
    ProgressBar mProgress;
    /**
     * Host of the url actually loaded, after the type "5" parameters are added; it stays null when
     * configViews returns early.
     */
    private String trustedHost;
    /**
     * Written when a page starts and read by bridge methods, which hand UI work to runOnPage and
     * so may run off the UI thread; volatile makes each new url visible to them.
     */
    private volatile String currentUrl;

    @Override
    public int getLayoutResId() {
        return R.layout.frag_welfare_web;
    }

    @Override
    public void initData() {
    }

    @Override
    public void configViews() {
        // With no arguments or an empty url, nothing is set up: no settings, clients or bridge are
        // added and the view stays blank.
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        String url = bundle.getString(KEY_URL, "");
        String type = bundle.getString(KEY_TYPE, "");
        LogUtils.d("WebFragment.url=" + url + " , type = " + type);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String s, Bitmap bitmap) {
                // Recording every page start, redirects included, keeps isTrustedPage comparing
                // against the page now on screen rather than the first one.
                currentUrl = s;
                super.onPageStarted(view, s, bitmap);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String s) {
                // WeChat and Alipay schemes go to the system as ACTION_VIEW; when no app takes
                // them startActivity throws and a toast asks the user to check that the matching
                // client is installed. Returning true keeps the web view from loading the scheme
                // itself; any other url returns false and loads in place.
                if (s != null && (s.startsWith("weixin://") || s.startsWith("alipays://"))) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(s)));
                    } catch (Exception e) {
                        ToastHelper.showToast(s.startsWith("weixin://") ? "请检查是否安装微信客户端" : "请检查是否安装支付宝客户端");
                    }
                    return true;
                }
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (mProgress != null) {
                    mProgress.setProgress(newProgress);
                    // The bar hides at exactly 100 and shows again for any lower value, so a new
                    // load after a finished one brings it back.
                    mProgress.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        // The bridge is added before loadUrl so the first page can already reach window.control.
        webView.addJavascriptInterface(new JsBridge(), "control");
        if (TextUtils.equals(type, "5") && UserSession.getInstance().isLoggedIn()) {
            url = url + (url.contains("?") ? "&" : "?") + "from=ldq&uid=" + UserSession.getInstance().getUserId() + "&token=" + UserSession.getInstance().getToken();
        } else if (TextUtils.equals(type, "5")) {
            url = url + (url.contains("?") ? "&" : "?") + "from=ldq";
        }
        // Taken from the final url, so a later page on another host, after a redirect or link,
        // makes isTrustedPage false.
        trustedHost = Uri.parse(url).getHost();
        currentUrl = url;
        webView.loadUrl(url);
    }

    @Override
    public void onDestroyView() {
        // The view is taken out of its parent before stopLoading and destroy, and the field is
        // cleared so nothing uses the destroyed view afterwards.
        if (webView != null) {
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        if (download != null) {
            download.removeButton();
        }
        super.onDestroyView();
    }

    /** Whether the page now shown is on the host of the url this fragment was opened with. */
    private boolean isTrustedPage() {
        String shown = currentUrl;
        // Hosts must match exactly: a subdomain or a null host on either side gives false.
        return trustedHost != null && shown != null && trustedHost.equals(Uri.parse(shown).getHost());
    }

    /** Hands the page's share to the chosen target, as BaseWebFragment does. */
    private void share(ShareBean bean, ShareItem item) {
        // Example: the small WeChat icon shares with scene 0 and the WeChat zone icon with 1; QQ
        // reports the outcome in toasts; the link icon copies bean.url to the clipboard. Any other
        // icon, or no item, shares nothing.
        if (item == null) {
            return;
        }
        if (item.iconRes == com.ld.projectcore.R.drawable.ic_weixin_small || item.iconRes == com.ld.projectcore.R.drawable.ic_weixin_zone) {
            ShareUtils.shareToWeChatWebpage(item.iconRes == com.ld.projectcore.R.drawable.ic_weixin_small ? 0 : 1, bean.title, bean.url, bean.desc);
        } else if (item.iconRes == com.ld.projectcore.R.drawable.ic_qq_samll) {
            ShareUtils.shareToQq(Tencent.createInstance("YOUR_QQ_APP_ID", BaseApplication.getsInstance()), getBaseActivity(),
                    bean.title, bean.url, bean.desc, new IUiListener() {
                        @Override
                        public void onComplete(Object o) {
                            ToastHelper.showToast("分享成功");
                        }

                        @Override
                        public void onError(UiError uiError) {
                            ToastHelper.showToast(uiError.errorDetail);
                        }

                        @Override
                        public void onCancel() {
                            ToastHelper.showToast("分享取消");
                        }

                        @Override
                        public void onWarning(int code) {
                        }
                    });
        } else if (item.iconRes == com.ld.projectcore.R.drawable.ic_share_link) {
            ClipboardManager clipboard = (ClipboardManager) BaseApplication.getsInstance().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("data", bean.url));
            ToastHelper.showToast("复制链接成功");
        }
    }

    /** The calls a page makes on window.control. */
    public class JsBridge {

        @JavascriptInterface
        public String getInfo(String jsonStr) {
            try {
                // The page sends JSON with an "event" key. get_user_info gives the uid, token and
                // user name only while isTrustedPage holds, and "" otherwise; get_app_info gives
                // fixed values and the status bar height in dp. An unknown event or malformed JSON
                // also gives "", so the page must treat "" as no answer.
                String event = new JSONObject(jsonStr).optString("event");
                Map<String, String> data = new HashMap<>();
                if ("get_user_info".equals(event)) {
                    if (!isTrustedPage()) {
                        return "";
                    }
                    data.put("uid", UserSession.getInstance().getUserId());
                    data.put("token", UserSession.getInstance().getToken());
                    data.put("user_name", UserSession.getInstance().getUserName());
                } else if ("get_app_info".equals(event)) {
                    data.put("game_id", "8888");
                    data.put("status_bar_height", String.valueOf(DisplayUtils2.px2dp(BarUtils.getStatusBarHeight())));
                    data.put("version", "4.4.2");
                } else {
                    return "";
                }
                return GsonUtils.toJson(data);
            } catch (JSONException e) {
                return "";
            }
        }

        @JavascriptInterface
        public void goBack() {
            // Finishing the activity must happen on the UI thread, hence runOnPage.
            runOnPage(WebFragment.this::finishActivity);
        }

        @JavascriptInterface
        public void OpenService() {
            // Posts event code 87 with 0 straight from the calling thread, without runOnPage.
            EventBus.getInstance().post(87, 0);
        }

        @JavascriptInterface
        public void launchOutWebView(String url) {
            // An empty url is ignored; otherwise the activity hands it to BrowserUtils.
            if (!TextUtils.isEmpty(url)) {
                runOnPage(() -> BrowserUtils.openUrl(getBaseActivity(), url));
            }
        }

        @JavascriptInterface
        public void jumpWebActivity(String jsonStr) {
            try {
                JSONObject json = new JSONObject(jsonStr);
                Bundle bundle = new Bundle();
                // Only "url" is passed, with no type, so the new WebFragment never appends uid or
                // token; "title" becomes the new page's title.
                bundle.putString(KEY_URL, json.optString("url"));
                runOnPage(() -> startCommonActivity(com.ld.projectcore.R.color.transparent, json.optString("title"), WebFragment.class, bundle));
            } catch (JSONException e) {
                LogUtils.i("jumpWebActivity", e.getMessage());
            }
        }

        @JavascriptInterface
        public void showShare(String jsonStr) {
            try {
                JSONObject json = new JSONObject(jsonStr);
                // optString gives "" for a missing key, so a share can go out with empty fields;
                // share runs only once the user picks a target in the dialog.
                ShareBean bean = new ShareBean();
                bean.title = json.optString("title");
                bean.url = json.optString("url");
                bean.desc = json.optString("desc");
                runOnPage(() -> new ShareDialog(getBaseActivity())
                        .setShareListener(item -> share(bean, item)).self().show());
            } catch (JSONException e) {
                LogUtils.i("showShare", e.getMessage());
            }
        }

        @JavascriptInterface
        public void downApk(String jsonStr) {
            try {
                JSONObject json = new JSONObject(jsonStr);
                String appName = json.optString("appName");
                runOnPage(() -> {
                    // The download button gets a task built from the page's JSON (size 0 when
                    // absent) and changeButtonState then acts on it; the toast shows the app name
                    // at the start.
                    download.setData(TaskDataBase.getInstance().getDownloadTaskInfo(json.optString("url"),
                            json.optString("packageName"), appName, json.optLong("size", 0), json.optString("slt"),
                            json.optInt("gameId"), json.optInt("versionCode")));
                    ToastHelper.showToast("开始下载：" + appName);
                    download.changeButtonState();
                });
            } catch (JSONException e) {
                // Malformed JSON ends in a toast and nothing is downloaded.
                ToastHelper.showToast("下载异常");
            }
        }

        private void runOnPage(Runnable action) {
            // Actions are silently dropped when the fragment is no longer added or has no
            // activity, for example when a page call arrives after the user has left.
            if (isAdded() && getActivity() != null) {
                getActivity().runOnUiThread(action);
            }
        }
    }
}
