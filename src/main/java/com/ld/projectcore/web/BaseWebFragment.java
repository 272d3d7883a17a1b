/*
 * Shows a web page chosen by the fragment arguments, loading it by GET or POST, and gives the page
 * a JavaScript bridge for payment, sharing, downloads, navigation and user-info queries.
 * configViews reads the arguments and calls loadPage, which sets up the WebView, records the
 * starting host and URL, starts the load, and then attaches the clients and the bridge. The
 * WebViewClient updates currentUrl on every navigation, and isTrustedPage compares it with
 * trustedHost; bgDownloadApk and the user-info branch of getInfo act only when that check passes.
 * Links with the "dianquan" scheme go to native screens through handleSchemeUri, and onDestroyView
 * tears the WebView down. Subclasses supply the fragment class used for nested web pages and may
 * hook resource loads.
 */
package com.ld.projectcore.web;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.ld.projectcore.R;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.bean.ShareBean;
import com.ld.projectcore.bean.TaskDataBase;
import com.ld.projectcore.event.EventBus;
import com.ld.projectcore.login.ThirdPartyLogin;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.router.PurchaseArguments;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.projectcore.utils.BrowserUtils;
import com.ld.projectcore.utils.DisplayUtils2;
import com.ld.projectcore.utils.LogUtils;
import com.ld.projectcore.utils.RiskUtils;
import com.ld.projectcore.utils.ShareUtils;
import com.ld.projectcore.utils.SpUtil;
import com.ld.projectcore.utils.ToastHelper;
import com.ld.projectcore.view.DownloadProgressButton2;
import com.ld.projectcore.view.share.ShareDialog;
import com.ld.projectcore.view.share.ShareItem;
import com.ld.sdk.account.AccountApiImpl;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseWebFragment extends BaseFragment {
    /**
     * Keys read from the fragment arguments; KEY_TOKEN and KEY_UID are only read after a page
     * finishes, to seed the page's localStorage.
     */
    public static final String KEY_URL = "url";
    public static final String KEY_TYPE = "type";
    public static final String KEY_ID = "id";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_UID = "uid";
    /**
     * shouldOverrideUrlLoading compares a link's scheme with this value and sends matches to
     * handleSchemeUri instead of the WebView.
     */
    private static final String SCHEME_DIANQUAN = "dianquan";

    @BindView(5443)
    protected WebView webView;
    @BindView(4942)
    protected ProgressBar mProgress;
    @BindView(4454)
    protected DownloadProgressButton2 download;

    private AccountApiImpl accountApi;
    /**
     * Set only when the injection script returns "true", so injection is tried again on each
     * onPageFinished until one attempt succeeds.
     */
    private boolean tokenInjected = false;
    /**
     * Host of the URL the fragment was opened with, set once in loadPage; later redirects do not
     * change it.
     */
    private String trustedHost;
    /**
     * Written on the UI thread by onPageStarted and read by bridge methods, which WebView calls on
     * a background thread; volatile makes the newest value visible there.
     */
    private volatile String currentUrl;
    /**
     * Converted to dp when the fragment is created; configViews adds 55 for welfare-center URLs,
     * and getInfo reports the result to the page.
     */
    private float statusBarHeight = DisplayUtils2.px2dp((float) BarUtils.getStatusBarHeight());
    /**
     * Created on the first QQ share and reused by later ones.
     */
    private Tencent tencent;

    @Override
    public void initData() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.frag_web;
    }

    @Override
    public void configViews() {
        // With no arguments nothing loads, but the keyboard fix below still applies.
        Bundle bundle = getArguments();
        accountApi = AccountApiImpl.getInstance();
        if (bundle != null) {
            // The literal "id" key defaults to 0, which sends loadPage down the GET path.
            int id = bundle.getInt("id", 0);
            String url = bundle.getString(KEY_URL, "");
            String type = bundle.getString(KEY_TYPE, "");
            LogUtils.d("WebFragment.url=" + url + " \n id = " + id + " , type = " + type);
            if (!TextUtils.isEmpty(url)) {
                // Runs before loadPage, so a URL ending in "welfarecenter" reports a height 55 dp
                // larger, e.g. 24.0 becomes 79.0.
                if (url.endsWith("welfarecenter")) {
                    statusBarHeight += 55;
                }
                loadPage(id, url, type);
            }

            // The installed-apps permission is requested only for the embedded shop page matched
            // by this prefix.
            if (url != null && url.contains("https://www.shop.example/embeddedldy?" +
                    "is_embeddedldy=yes&channelid=17600&pchannelid=")) {
                requestAppListPermission();
            }
        }
        KeyboardUtils.fixAndroidBug5497(getBaseActivity());
    }

    /**
     * Asks XXPermissions for the installed-apps list permission.
     */
    private void requestAppListPermission() {
        XXPermissions.with(this)
                .permission("com.android.permission.GET_INSTALLED_APPS")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {

                    }
                });
    }

    /**
     * Picks one of four loads. If id is 0 and type is "5", the page is fetched with a from=ldq
     * marker plus uid and token when logged in. If id is 0 otherwise, the URL loads unchanged. If
     * id is non-zero, one fixed activity page gets the same marker by GET, and every other id is
     * sent as a POST form.
     */
    private void loadPage(int id, String url, String type) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Recorded before any navigation, so a redirect to another host makes isTrustedPage return
        // false.
        trustedHost = Uri.parse(url).getHost();
        // Set here so bridge checks work before the first onPageStarted arrives.
        currentUrl = url;
        if (id == 0) {
            if (TextUtils.equals(type, "5")) {
                String uid = (url.contains("?") ? "&" : "?") + "from=ldq";
                String urls = url + uid;
                if (accountApi.isLogin()) {
                    // When logged in, the marker is followed by "&uid=7&token=t", using the
                    // current session values.
                    urls = url + uid + "&uid=" + UserSession.getInstance().getUserId()
                            + "&token=" + UserSession.getInstance().getToken();
                }
                LogUtils.i("type=5,url.getData=" + url);
                webView.loadUrl(urls);
            } else {
                webView.loadUrl(url);
            }
        } else {
            // This exact URL has no query, so "?" is hard-coded instead of being chosen as above.
            if (url != null && url.equals("https://activity.app.example/ldyuninvited/#/")) {
                String uid = "?from=ldq";
                String urls = url + uid;
                if (accountApi.isLogin()) {
                    urls = url + "?from=ldq&uid=" + UserSession.getInstance().getUserId()
                            + "&token=" + UserSession.getInstance().getToken();
                }
                webView.loadUrl(urls);
            } else {
                String uid = "";
                // The POST body is form-encoded, e.g. "id=42", or "id=42&uid=7&token=t" when
                // logged in.
                String posData = "id=" + id;
                if (accountApi.isLogin()) {
                    uid = "&uid=" + UserSession.getInstance().getUserId()
                            + "&token=" + UserSession.getInstance().getToken();
                    posData = "id=" + id + uid;
                }
                // Third-party cookies are allowed only on this POST path, and only on API 21 and
                // above, where the call exists.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
                }
                LogUtils.i("url.postdata = id=" + id);
                webView.postUrl("https://content.app.example/api/content/card/click", posData.getBytes());
            }
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                // The subclass hook runs before the default handling for each resource.
                onResourceLoaded(view);
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String s, Bitmap bitmap) {
                // Each navigation, redirects included, updates the URL that isTrustedPage checks.
                currentUrl = s;
                super.onPageStarted(view, s, bitmap);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Bundle bundle = getArguments();
                if (bundle != null) {
                    String token = bundle.getString(KEY_TOKEN, "");
                    String uid = bundle.getString(KEY_UID, "");
                    // Injection needs both values from the arguments and stops once an attempt has
                    // succeeded.
                    if (!TextUtils.isEmpty(token)
                            && !TextUtils.isEmpty(uid)
                            && !tokenInjected) {
                        // Values are quoted as JS string literals so they cannot break out of the script
                        String script = "javascript:localStorage.setItem('token', "
                                + JSONObject.quote(token) + "); localStorage.setItem('uid', "
                                + JSONObject.quote(uid) + "); true;";
                        view.evaluateJavascript(script, new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                handleResult(value);
                            }

                            public void handleResult(String result) {
                                // evaluateJavascript returns the script's last value as JSON, so
                                // the trailing "true;" arrives as the string "true" only when both
                                // setItem calls ran.
                                if ("true".equals(result)) {
                                    tokenInjected = true;
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String s) {
                // An empty URL is left to the WebView.
                if (TextUtils.isEmpty(s)) return false;
                // Payment-app links are passed to the system. If no app handles them, the
                // exception is caught, a toast asks the user to install WeChat or Alipay, and
                // false lets the WebView try the URL itself.
                if (s.startsWith("weixin://") || s.startsWith("alipays://")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(s));
                        startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (s.startsWith("weixin://")) {
                            ToastHelper.showToast("请检查是否安装微信客户端");
                        } else if (s.startsWith("alipays://")) {
                            ToastHelper.showToast("请检查是否安装支付宝客户端");
                        }
                        return false;
                    }
                } else if (isAdded()) {
                    Uri uri = Uri.parse(s);
                    String scheme = uri.getScheme();
                    LogUtils.i("网页 scheme=" + scheme + " ;url=" + url + "  ;s=" + s);
                    if (TextUtils.equals(SCHEME_DIANQUAN, scheme)) {
                        handleSchemeUri(uri);
                        return true;
                    }
                }
                // Any other scheme or URL is loaded by the WebView.
                return false;
            }
        });
        // The page reaches the bridge as window.control; subclasses can supply their own bridge
        // through createJsBridge.
        webView.addJavascriptInterface(createJsBridge(), "control");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides at 100 and shows for any lower value; the null check covers
                // callbacks that arrive after the view is unbound.
                if (mProgress != null) {
                    mProgress.setProgress(newProgress);
                    if (newProgress == 100) {
                        mProgress.setVisibility(View.GONE);
                    } else {
                        mProgress.setVisibility(View.VISIBLE);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }

        });
    }

    protected JsBridge createJsBridge() {
        return new JsBridge();
    }

    private void handleSchemeUri(Uri uri) {
        String gameId = uri.getQueryParameter("gameId");
        String type = uri.getQueryParameter("type");
        String giftId = uri.getQueryParameter("gift_id");
        // A link without type returns here, before the "iswebToapp" flag is written.
        if (type == null) return;

        Bundle bundle = new Bundle();
        Application app = BaseApplication.getsInstance();
        // The flag is stored for every link that has a type, even one whose type matches no case.
        SpUtil.putBoolean(app, "iswebToapp", true);

        switch (type) {
            case "0":
            case "1":
                if (gameId != null) {
                    try {
                        // A gameId that is not a number is only logged, and no screen opens.
                        RouteNavigator.openGameDetail(Integer.parseInt(gameId));
                    } catch (NumberFormatException e) {
                        LogUtils.i("handleSchemeUri", e.getMessage());
                    }
                } else {
                    // Without a gameId, types 0 to 2 hand the whole dianquan URI to an ACTION_VIEW
                    // intent.
                    openInBrowser(uri);
                }
                break;
            case "2":
                if (gameId != null) {
                    bundle.putString(KEY_URL, gameId);
                    jumpWithBundle("详情", getTargetFragmentClass(), bundle);
                } else {
                    openInBrowser(uri);
                }
                break;
            case "3":
                if (giftId != null) {
                    bundle.putString("packageId", giftId);
                    jumpWithBundle("礼包详情", RouteNavigator.getGiftDetailFragment().getClass(), bundle);
                }
                break;
            case "4":
                jumpToCommon("我的优惠券", RouteNavigator.getDiscountCouponFragment().getClass());
                break;
            case "5":
                RouteNavigator.openLogin();
                break;

        }
    }

    /**
     * Sends the URI to whichever activity the system resolves for VIEW.
     */
    private void openInBrowser(Uri uri) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            // The WebView is detached from its parent before destroy, which the platform expects
            // to be called on a WebView that is no longer in the view system.
            ViewParent viewParent = webView.getParent();
            if (viewParent != null) {
                ((ViewGroup) viewParent).removeView(webView);
            }
            webView.clearCache(true);
            webView.stopLoading();
            webView.removeAllViewsInLayout();
            webView.removeAllViews();
            webView.setWebChromeClient(null);
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.destroy();
            // After this, null checks in onResume, onPause and the progress callback skip the
            // destroyed view.
            webView = null;
        }
        if (download != null) {
            download.removeButton();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != webView) {
            // Forwards the fragment lifecycle to the WebView so the page's processing pauses and
            // resumes with the fragment.
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != webView) {
            webView.onPause();
        }
    }

    /**
     * Fragment class opened for type 2 scheme links and for jumpWebActivity.
     */
    protected abstract Class<? extends Fragment> getTargetFragmentClass();

    /** Whether the page now shown is on the host of the url this fragment was opened with. */
    private boolean isTrustedPage() {
        // currentUrl is read once into a local, so a navigation during the check cannot swap the
        // value between the null test and the parse. A start host "a.example" and a current page
        // on "b.example" give false, as does a start URL with no host.
        String shown = currentUrl;
        return trustedHost != null && shown != null && trustedHost.equals(Uri.parse(shown).getHost());
    }

    public class JsBridge {

        @JavascriptInterface
        public void payPhone(String jsonStr) {
            if (TextUtils.isEmpty(jsonStr)) return;
            String orderId = "";
            String sum = "";

            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                orderId = jsonObject.optString("orderId");
                sum = jsonObject.optString("sum");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(sum)) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("order_type", 1);

            final String payAmount = sum;
            final String payOrderId = orderId;
            // A risk check runs first: if face verification is needed, the verification screen
            // opens instead of payment. Otherwise the pay call receives the bundle with order_type
            // 1.
            RiskUtils.checkFaceVerifyRisk(new RiskUtils.RiskCheckCallback() {
                @Override
                public void onResult(boolean needFaceVerify) {
                    if (needFaceVerify) {
                        jumpToCommon("人脸验证", RouteNavigator.getFaceVerifyFragment().getClass());
                    } else {
                        UserSession.getInstance().pay(baseActivity, null, payAmount, payOrderId,
                                bundle, "ld_pay", (integer, throwable) -> handlePayResult(integer, throwable));
                    }
                }

                private void handlePayResult(Integer retcode, Throwable throwable) {
                    // Only a result with no throwable opens home and closes this activity; on
                    // failure the page stays.
                    if (throwable == null) {
                        RouteNavigator.openHome();
                        finishActivity();
                    }
                }
            });

        }

        @JavascriptInterface
        public void toDurationChange() {
            jumpToCommon("时长充值", RouteNavigator.getDurationChangeFragment().getClass());
        }

        @JavascriptInterface
        public void showShare(final String jsonStr) {
            LogUtils.d("html", "show toast success." + jsonStr);
            parseAndShare(jsonStr);
        }

        @JavascriptInterface
        public void downApk(String jsonStr) {
            if (TextUtils.isEmpty(jsonStr)) return;
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                String packageName = jsonObject.optString("packageName");
                boolean isExists = launchInstalledApp(requireContext(), packageName);
                if (isExists) {
                    return;
                }
                String appName = jsonObject.optString("appName");
                long size = 0;
                // A missing or null size becomes 0.
                if (!jsonObject.isNull("size")) {
                    size = jsonObject.optLong("size", 0);
                }
                String url = jsonObject.optString("url");
                String packageName1 = jsonObject.optString("packageName");
                String iconUrl = jsonObject.optString("slt");
                int gameId = jsonObject.optInt("gameId");
                int versionCode = jsonObject.optInt("versionCode");
                download.setData(TaskDataBase.getInstance().getDownloadTaskInfo(url, packageName1,
                        appName, size, iconUrl, gameId, versionCode));
                int state = download.getState();
                // States 1 or 2 reset the button to state 0 and toast a downloading message. State
                // 3 toasts already downloaded, state 5 toasts waiting for Wi-Fi, and anything else
                // toasts a start message. changeButtonState then acts on the resulting state.
                if (state == 1 || state == 2) {
                    download.setState(0);
                    ToastHelper.showToast("下载中：" + appName);
                } else if (state == 3) {
                    ToastHelper.showToast("已下载：" + appName);
                } else if (state == 5) {
                    ToastHelper.showToast("等待wifi下载：" + appName);
                } else {
                    ToastHelper.showToast("开始下载：" + appName);
                }
                download.changeButtonState();
            } catch (JSONException e) {
                // Malformed JSON toasts a download error.
                ToastHelper.showToast("下载异常");
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void bgDownloadApk(String jsonStr) {
            // Acts only while the shown page is on the starting host.
            if (!isTrustedPage()) {
                return;
            }
            boolean isExists = launchInstalledApp(requireContext(), "com.ld.apyun");
            if (isExists) {
                return;
            }
            // The argument is used as the download URL itself, not parsed as JSON. Package name,
            // display name, size and ids are fixed values.
            String url = jsonStr;
            download.setData(TaskDataBase.getInstance().getDownloadTaskInfo(url,
                    "com.ld.apyun", "驰电云手机", 1, "", 8888, 0));
            int state = download.getState();
            if (state == 1 || state == 2) {
                download.setState(0);
                ToastHelper.showToast("下载中：" + "驰电云手机");
            } else if (state == 3) {
                ToastHelper.showToast("已下载：" + "驰电云手机");
            } else if (state == 5) {
                ToastHelper.showToast("等待wifi下载：" + "驰电云手机");
            } else {
                ToastHelper.showToast("开始下载：" + "驰电云手机");
            }
            download.changeButtonState();
        }

        @JavascriptInterface
        public void OpenService() {
            EventBus.getInstance().post(87, 0);
        }

        @JavascriptInterface
        public void goBack() {
            finishActivity();
        }

        @JavascriptInterface
        public void launchOutWebView(String url) {
            if (!TextUtils.isEmpty(url)) {
                BrowserUtils.openUrl(getBaseActivity(), url);
            }
        }

        @JavascriptInterface
        public void launchQqGroup(String key) {
            // Returns early when navigateToInstallStatus returns true; otherwise the group is
            // opened by key.
            boolean notInstall = ThirdPartyLogin.navigateToInstallStatus("检测到你当前手机未安装“QQ”\\n请安装“QQ”后再操作哦！");
            if (notInstall) {
                return;
            }
            openQqChat(key);
        }

        @JavascriptInterface
        public String getInfo(String jsonStr) {
            String result = "";
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                String event = jsonObject.optString("event");
                if ("get_user_info".equals(event) && isTrustedPage()) {
                    Map<String, String> data = new HashMap<>();
                    data.put("uid", UserSession.getInstance().getUserId());
                    data.put("token", UserSession.getInstance().getToken());
                    data.put("user_name", UserSession.getInstance().getUserName());
                    result = GsonUtils.toJson(data);
                } else if ("get_app_info".equals(event)) {
                    // get_app_info gives a JSON object with game_id, status_bar_height as a float
                    // string such as "24.0", and version.
                    Map<String, String> data = new HashMap<>();
                    data.put("game_id", "8888");
                    data.put("status_bar_height", String.valueOf(statusBarHeight));
                    data.put("version", "4.4.2");
                    result = GsonUtils.toJson(data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @JavascriptInterface
        public void jumpWebActivity(String jsonStr) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                String title = jsonObject.optString("title");
                String url = jsonObject.optString("url");
                Bundle bundle = new Bundle();
                bundle.putString(KEY_URL, url);
                startCommonActivity(R.color.transparent, title, getTargetFragmentClass(), bundle);
            } catch (JSONException e) {
                LogUtils.i("jumpWebActivity", e.getMessage());
            }
        }

        @JavascriptInterface
        public void toPurchasePay() {
            // Opens the purchase screen with no arguments, then closes the current activity.
            jumpWithParams((PurchaseArguments) null);
            finishActivity();
        }

        /**
         * Opens the QQ page for joining the group identified by the given key.
         */
        public void openQqChat(String key) {
            Intent intent = new Intent();
            // The key is appended to the end of an already-encoded QR link handled by the QQ
            // client.
            intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key));
            try {
                startActivity(intent);
            } catch (Exception e) {
                ToastHelper.showToast("未安装手Q或安装的版本不支持");
            }
        }

        /**
         * Returns true only after starting the app. An uninstalled package throws
         * NameNotFoundException and returns false, as does an installed package with no launch
         * intent.
         */
        public boolean launchInstalledApp(Context context, String packageName) {
            PackageManager manager = context.getPackageManager();
            try {
                manager.getPackageInfo(packageName, 0);
                Intent intent = manager.getLaunchIntentForPackage(packageName);
                if (intent != null) {
                    // NEW_TASK lets the intent start from a non-activity Context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                LogUtils.i("open install error", e.getMessage());
                return false;
            }
            return false;
        }
    }

    /**
     * Runs for every resource, before WebViewClient's default handling.
     */
    protected void onResourceLoaded(WebView view) {
        // Hook for subclasses, called for every resource the page loads
    }

    private void parseAndShare(String jsonStr) {
        // Malformed JSON is logged, and the dialog still opens with empty title, url and desc.
        if (TextUtils.isEmpty(jsonStr)) return;
        String desc = "";
        String url = "";
        String title = "";
        String path = "";
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            title = jsonObject.optString("title");
            url = jsonObject.optString("url");
            desc = jsonObject.optString("desc");
            path = jsonObject.optString("path");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ShareBean bean = new ShareBean();
        bean.title = title;
        bean.url = url;
        bean.desc = desc;
        // The bridge calls this off the UI thread, so the dialog is built and shown on it.
        baseActivity.runOnUiThread(() -> showShareDialog(bean));
    }

    private void showShareDialog(ShareBean bean) {
        new ShareDialog(baseActivity).setShareListener(item -> {
            dispatchShare(bean, item);
        }).self().show();
    }

    /**
     * Chooses the target by the tapped item's icon resource. The two WeChat icons pass scene 1 for
     * the zone icon and 0 for the other; the QQ and link icons are checked in a separate chain.
     */
    private void dispatchShare(ShareBean shareBean, ShareItem item) {
        if (item == null) {
            return;
        }
        if (item.iconRes == R.drawable.ic_weixin_zone) {
            ShareUtils.shareToWeChatWebpage(1, shareBean.title, shareBean.url,
                    shareBean.desc);
        } else if (item.iconRes == R.drawable.ic_weixin_small) {
            ShareUtils.shareToWeChatWebpage(0, shareBean.title, shareBean.url,
                    shareBean.desc);
        }
        if (item.iconRes == R.drawable.ic_qq_samll) {
            // The Tencent instance is created once and kept in the field for later shares.
            if (tencent == null) {
                tencent = Tencent.createInstance("YOUR_QQ_APP_ID", BaseApplication.getsInstance());
            }
            ShareUtils.shareToQq(tencent, getBaseActivity(), shareBean.title, shareBean.url,
                    shareBean.desc, new IUiListener() {
                        @Override
                        public void onComplete(Object o) {
                            ToastHelper.showToast("分享成功");
                        }

                        @Override
                        public void onError(UiError uiError) {
                            // QQ share errors show the SDK's error detail text as a toast.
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
        } else if (item.iconRes == R.drawable.ic_share_link) {
            ClipboardManager clipboard = (ClipboardManager) BaseApplication.getsInstance()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            // Only the URL is copied, not the title or description.
            ClipData clipData = ClipData.newPlainText("data", shareBean.url);
            if (clipData != null) {
                clipboard.setPrimaryClip(clipData);
                ToastHelper.showToast("复制链接成功");
            }
        }
    }
}
