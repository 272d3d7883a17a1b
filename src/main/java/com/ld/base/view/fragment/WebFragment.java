/*
 * Hosts a pull-to-refresh WebView page whose address comes from inherited fields and whose title
 * comes from the activity intent. initData configures the view, and its posted autoRefresh
 * triggers initWebView. initWebView adds app, account and source parameters to the url, then
 * either loads it or posts a form to a fixed endpoint. Page scripts call back through the
 * AndroidToJs bridge, registered as "obj", for login, navigation, orientation and device data.
 * getUserInfo returns the session only while the shown page is on the opening url's host. The
 * fragment also sets the status bar and padding from url flags and tears the WebView down on
 * destroy.
 */
package com.ld.base.view.fragment;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.ld.base.LdGameManager;
import com.ld.base.R;
import com.ld.base.utils.ChannelUtils;
import com.ld.base.utils.BrowserUtils;
import com.ld.base.utils.DensityUtils;
import com.ld.base.utils.DeviceInfoUtils;
import com.ld.base.utils.JumpUtils2;
import com.ld.base.utils.StatusBarUtils;
import com.ld.base.utils.StringUtils;
import com.ld.base.utils.ThreadUtils;
import com.ld.base.utils.ToastUtils;
import com.ld.base.view.activity.GameDetailActivity;
import com.ld.base.view.activity.IStatusBarFragmentConfig;
import com.ld.base.widget.pullrefreshwebview.widget.PtrClassicFrameLayout;
import com.ld.base.widget.pullrefreshwebview.widget.PtrDefaultHandler;
import com.ld.base.widget.pullrefreshwebview.widget.PtrFrameLayout;
import com.ld.base.widget.pullrefreshwebview.widget.PtrHandler;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.Session;

/**
 * @ClassName: WebFragment
 * @Description: 应用展示类Web Fragment
 */
public class WebFragment extends BasePageFragment implements IStatusBarFragmentConfig {
    public static String NEED_SHOW_SHARE = "NEED_SHOW_SHARE";
    private WebView webView;
    private PtrClassicFrameLayout mPtrFrame;
    /**
     * Set by onLogin when the page asks for login while logged out; initData then reloads with
     * user parameters only if a login has happened since.
     */
    private boolean isRefreshLogin = false;
    private ViewGroup mHeadLayout;
    private TextView tv_center;
    String common_title;
    private String mSourceUrl;
    private String content;
    /**
     * Host of the url passed to initWebView, compared by isTrustedPage against the host of
     * currentUrl.
     */
    private String trustedHost;
    /**
     * Written by onPageStarted on the UI thread and read by bridge calls on the WebView's
     * JavaScript thread, hence volatile; initWebView seeds it with the source url before the first
     * page starts.
     */
    private volatile String currentUrl;

    public WebFragment() {
        // Required empty public constructor
    }

    @Override
    public int setLayoutId() {
        return R.layout.web_layout;
    }

    @Override
    public void initView() {
        webView = (WebView) findView(R.id.webView);
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.rotate_header_web_view_frame);
        mHeadLayout = (ViewGroup) findViewById(R.id.head_layout);
        tv_center = (TextView) findView(R.id.tv_center);
        ImageView ivShare = (ImageView) findView(R.id.share_img);
        ImageView ivBack = (ImageView) findView(R.id.iv_back);
        ivShare.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initData() {
        // An empty or missing title hides the whole header bar; checkStatusBar may hide it again
        // for flat-status-bar pages.
        common_title = getActivity().getIntent().getStringExtra("common_title");

        if (TextUtils.isEmpty(common_title)){
            mHeadLayout.setVisibility(View.GONE);
        }
        checkStatusBar();
        tv_center.setText(common_title);

        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is offered only when the WebView itself is scrolled to the top, not
                // when the frame's own content view is.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, webView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // 刷新数据
                initWebView(mAboutId, mUrl, mType);
                mPtrFrame.setEnabled(false);

            }
        });

        mPtrFrame.setResistance(1.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
        // Posting autoRefresh defers the first load until after the view has been laid out; the
        // load itself happens in onRefreshBegin.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrame.autoRefresh();
            }
        }, 0);

        WebSettings settings = webView.getSettings();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        settings.setJavaScriptEnabled(true);// 支持js
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        webView.setFocusableInTouchMode(true);
        webView.requestFocus();
        // Page scripts reach the AndroidToJs methods under the global name "obj".
        webView.addJavascriptInterface(new AndroidToJs(), "obj");

        settings.setAllowFileAccess(true);
        settings.setSupportZoom(false); // 不支持缩放
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        // 自适应屏幕
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(false);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                currentUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The refresh header closes half a second after each page finishes, not at once.
                Handler handler = new Handler();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        mPtrFrame.refreshComplete();
                    }
                };
                handler.postDelayed(runnable, 500);
                super.onPageFinished(view, url);
            }
        });

        // On a fresh instance isRefreshLogin is false, so this always takes the reloadWebView
        // branch; the posted load reads mSourceUrl when it runs, not now.
        if (AccountApiImpl.getInstance().isLogin() && isRefreshLogin) {
            isRefreshLogin = false;
            addUserInfo(true);
        } else {
            reloadWebView(true);
        }
    }

    /**
     * Builds the final address in mSourceUrl. With aboutId 0, that address is loaded with GET.
     * With any other aboutId, the form "id=<aboutId>" is posted to a fixed endpoint, with the uid
     * and token appended when logged in, and nothing is sent below Lollipop. For example, aboutId
     * 42 while logged out posts the body "id=42".
     */
    private void initWebView(int aboutId, String url, String type) {
        mSourceUrl = url;
        // Called with refresh false, so it only appends app and account parameters and loads
        // nothing. It also returns early on an empty url, which the next check repeats for this
        // method.
        addUserInfo(false);

        if(StringUtils.isEmpty(mSourceUrl)){
            return;
        }
        // Taken after addUserInfo, so the trusted host is that of the parameter-extended url;
        // query changes never alter the host.
        trustedHost = Uri.parse(mSourceUrl).getHost();
        currentUrl = mSourceUrl;

            // Appends the account parameters only when the page asks for autoLogin and no uid is
            // present yet. A url with "uid=" already, for example one added by addUserInfo, is
            // left alone.
            if (mSourceUrl.contains("autoLogin=true")&&AccountApiImpl.getInstance().isLogin()&&!mSourceUrl.contains("uid=")){

                mSourceUrl = mSourceUrl + (mSourceUrl.endsWith("&")?"uid=":"&uid=") + AccountApiImpl.getInstance().getUserId() +"&token="+
                        AccountApiImpl.getInstance().getSign();
            }

        if (aboutId == 0) {
            // Type "5" marks the visit with from=ldq and uses the session id, not the user id, as
            // uid when no uid is present yet.
            if (TextUtils.equals(type,"5")) {
                if (!mSourceUrl.contains("?")) {
                    mSourceUrl = mSourceUrl + "?from=ldq";
                } else {
                    mSourceUrl = mSourceUrl + "&from=ldq";
                }
                if (AccountApiImpl.getInstance().isLogin() && !mSourceUrl.contains("uid=")) {
                    mSourceUrl += "&uid=" + AccountApiImpl.getInstance().getCurSession().sessionId + "&token=" + AccountApiImpl.getInstance().getSign();
                }
            }
            webView.loadUrl(mSourceUrl);
        } else {
            String param = "id=" + aboutId;
            if (AccountApiImpl.getInstance().isLogin()) {
                param += "&uid=" + AccountApiImpl.getInstance().getCurSession().sessionId + "&token=" + AccountApiImpl.getInstance().getSign();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webView.postUrl("https://content.example/api/content/card/click.do", param.getBytes());
            }
        }
    }

    /**
     * Builds a flat JSON object of string fields by concatenation, holding version, device
     * identifiers and channel values, for the page's getDeviceParams call.
     */
    private String getDeviceInfo() {
        String str = "{\"versionName\":\"" + DeviceInfoUtils.getVersionName(getContext(), false) +
                "\",\"versionCode\":\"" + DeviceInfoUtils.getVersionCode(getContext()) +
                "\",\"OAID\":\"" + DeviceInfoUtils.getOAID() +
                "\",\"IMEI\":\"" + DeviceInfoUtils.getIMEI(getContext()) +
                "\",\"AndroidID\":\"" + DeviceInfoUtils.getAndroidId(getContext()) +
                "\",\"MAC\":\"" + DeviceInfoUtils.getMacAddress(getContext()) +
                "\",\"model\":\"" + DeviceInfoUtils.getModel() +
                "\",\"channel\":\"" + ChannelUtils.getChannel() +
                "\",\"channelName\":\"" + ChannelUtils.getChannelName(getContext()) +
                "\",\"sunChannel\":\"" + ChannelUtils.getSunChannel() +
                "\"}";
        return str;
    }

    /**
     * Ensures the url carries app=ldstore and, when logged in, uid and token, then loads it only
     * if refresh is true. For example, "page" becomes "page?app=ldstore" and "page?a=1&" becomes
     * "page?a=1&app=ldstore". The account pair is skipped if either "uid=" or "token=" already
     * appears, so repeated calls add nothing twice.
     */
    private void addUserInfo(boolean refresh) {
        if(StringUtils.isEmpty(mSourceUrl)){
            return;
        }
        if (!mSourceUrl.contains("?")) {
            mSourceUrl = mSourceUrl + "?app=ldstore";
        } else if (!mSourceUrl.contains("app=ldstore")) {
            mSourceUrl = mSourceUrl + (mSourceUrl.endsWith("&") ? "" : "&") + "app=ldstore";
        }
        if (AccountApiImpl.getInstance().isLogin() && !mSourceUrl.contains("uid=") && !mSourceUrl.contains("token=")) {
            mSourceUrl += "&uid=" + AccountApiImpl.getInstance().getUserId() + "&token=" + AccountApiImpl.getInstance().getSign();
        }
        reloadWebView(refresh);
    }

    /**
     * Does nothing when refresh is false. Otherwise it loads mSourceUrl on the WebView's thread
     * and reloads the page 500 ms later.
     */
    private void reloadWebView(boolean refresh) {
        if (refresh) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(mSourceUrl);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            webView.reload();
                        }
                    }, 500);
                }
            });
        }
    }

    /** Whether the page now shown is on the host of the url this fragment was opened with. */
    private boolean isTrustedPage() {
        // Reads the volatile field once so the null check and the host parse see the same value
        // even if a new page starts meanwhile.
        String shown = currentUrl;
        return trustedHost != null && shown != null && trustedHost.equals(Uri.parse(shown).getHost());
    }

    /**
     * Methods here are invoked from page JavaScript on the WebView's own background thread, not
     * the UI thread, which is why banRefresh posts its change to the frame.
     */
    public class AndroidToJs {

        /**
         * 登录回调
         */
        @JavascriptInterface
        public void onLogin() {
            // When logged in, the url gets the user parameters and is reloaded. Otherwise the flag
            // makes the next initData reload with them.
            if (AccountApiImpl.getInstance().isLogin()) {
                addUserInfo(true);
            } else {
                isRefreshLogin = true;
                ToastUtils.show("未登录");
            }
        }

        /**
         * 下载
         */
        @JavascriptInterface
        public void onDownload(String pkgName, String downloadAddress) {
            // Marks a pending automatic download before jumping; the package name argument is not
            // used.
            DensityUtils.pendingAutoDownloadUrl = "AutoDownLoad";
            JumpUtils2.jumpTo(getActivity(), 3, downloadAddress, "");
        }

        /**
         * 跳转游戏详情
         */
        @JavascriptInterface
        public void toGameDetails(int gameId) {
            GameDetailActivity.jumpDetailsActivity(mActivity, null, gameId);
        }

        /**
         * 绑定手机
         */
        @JavascriptInterface
        public void toBindPhone() {
            ToastUtils.show("请绑定手机");
        }

        /**
         * 登录用户信息
         */
        @JavascriptInterface
        public String getUserInfo() {
            // Pages on another host, including ones reached by navigating away, receive an empty
            // string instead of the session JSON.
            return isTrustedPage() ? new Gson().toJson(AccountApiImpl.getInstance().getCurSession()) : "";
        }

        /**
         * 实名认证
         */
        @JavascriptInterface
        public void toVerifyCard() {
            if (getContext() == null) {
                return;
            }
            Session session = AccountApiImpl.getInstance().getCurSession();
            // A session with a card id reloads the page so it can pick up the verified state;
            // otherwise the user is told to bind an ID card.
            if (session == null || TextUtils.isEmpty(session.cardId)) {
                ToastUtils.show("绑定身份证");
            } else {
                reloadWebView(true);
            }
        }

        /**
         * 跳转Web页面
         *
         * @param pageTitle
         * @param pageType
         * @param pageUrl
         * @param isVerify  跳转页面是否需要验证
         *                  0 不需要验证
         *                  1 需要验证
         */
        @JavascriptInterface
        public void toPage(String pageTitle, String pageUrl, int pageType, int isVerify) {
            // Type 0 opens the url in an in-app web page, and with isVerify 1 only when logged in.
            // Type 1 hands the url to a browser. Other types do nothing.
            if (pageType == 0) {
                if (isVerify == 1) {
                    if (AccountApiImpl.getInstance().isLogin()) {
                        jumpWebPage(pageUrl, 0, pageTitle);
                    } else {
                        ToastUtils.show("未登录");
                    }
                } else {
                    jumpWebPage(pageUrl, 0, pageTitle);
                }
            } else if (pageType == 1) {
                BrowserUtils.openUrl(getContext(),"2", pageUrl);
            }
        }

        /**
         * 跳转文章详情
         *
         * @param id
         */
        @JavascriptInterface
        public void toArticleDetail(String title, String id) {
            //获取文章详情
            jumpPage(1700, title, 100, id);
        }

        /**
         * 跳转qq群
         *
         * @param group_id
         */
        @JavascriptInterface
        public void toQQ(String group_id) {
            // The group id is passed through unchanged to the QQ helper.
            DensityUtils.openQQ(getContext(), group_id);
        }

        /**
         * 横竖屏切换回调：（ screen）  1 横屏 0 竖屏
         */
        @JavascriptInterface
        public void onSwitchScreen(@ScreenOrientation int orientation) {
            // Returns early when the fragment is detached, since the call can arrive after the
            // activity is gone.
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            // Switches only between the two fixed orientations. For example, landscape is applied
            // only when portrait is currently requested, so an activity requesting sensor or
            // unspecified orientation is left unchanged.
            if (orientation == IScreenOrientation.landscape) {
                if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            } else if (orientation == IScreenOrientation.portrait) {
                if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        }

        @JavascriptInterface
        public String getDeviceParams() {
            return getDeviceInfo();
        }

        @JavascriptInterface
        public void onPay(String puid, String payWay, String serverId, String amount, String productName, String
                productDesc, String appNotifyUrl, String productId, String role, String roles, String extendInfo) {
        }

        /**
         * 微信绑定
         */
        @JavascriptInterface
        public void onBindWeChat() {
            if (getActivity() == null) {
                return;
            }
            Session session = AccountApiImpl.getInstance().getCurSession();
            // Only the binding states 1 and 3 count as bound and trigger a reload; a missing
            // session or any other value shows the bind prompt.
            if (session != null && (session.isbindwxqq == 1 || session.isbindwxqq == 3)) {
                reloadWebView(true);
            } else {
                ToastUtils.show("绑定微信");
            }
        }

        /**
         * 退出页面
         */
        @JavascriptInterface
        public void close() {
            finishActivity();
        }

        /**
         * 弹出提示
         *
         * @param message
         */
        @JavascriptInterface
        public void toast(String message) {
            ToastUtils.show(message);
        }


        @JavascriptInterface
        public void onSubmit(String suid) {
        }


        /**
         * 禁止刷新
         */
        @JavascriptInterface
        public void banRefresh() {
            // The frame may only be changed on the UI thread, while this call arrives on the
            // bridge thread.
            mPtrFrame.post(new Runnable() {
                @Override
                public void run() {
                    mPtrFrame.setEnabled(false);
                }
            });
        }
    }

    @Override
    public void onClick(View view, int id) {
        // The back arrow closes the hosting activity rather than navigating back in the WebView
        // history.
        if (view.getId() == R.id.iv_back) {
            finishActivity();
        } else if (view.getId() == R.id.share_img) {
        }
    }

    @Override
    public boolean hasNotchScreenStatus() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Runs before teardown while mSourceUrl is still set, so the cache=1 flag can still be
            // read.
            checkClearCache();
            // Detaches the WebView from its parent before stopping and destroying it, so no view
            // still holds it when destroy runs.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearCache(false);
            webView.clearFormData();
            webView.clearAnimation();
            webView.clearDisappearingChildren();
            webView.clearView();
            webView.removeAllViews();
            webView.getSettings().setBuiltInZoomControls(false);
            webView.setVisibility(View.GONE);
            webView.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            // Forwards the lifecycle so the page's timers and media pause and resume with the
            // fragment.
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    /**
     * 设置状态栏颜色
     */
    private void checkStatusBar() {
        // With flatStatusBar=1 the page draws under a white status bar. The frame loses its
        // below-header rule and the header is hidden, so the content starts at the top. Otherwise
        // top padding is reserved for the status bar.
        if (urlHasKeyValue("flatStatusBar", "1")) {
            setNotchScreenStatus(false);
            FragmentActivity activity = getActivity();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                StatusBarUtil.a(activity, getResources().getColor(R.color.white), 0);
                StatusBarUtil.b(activity, 0, null);
            } else {
                StatusBarUtil.a(activity, getResources().getColor(R.color.white));
            }
            StatusBarUtil.e(activity);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mPtrFrame.getLayoutParams();
            layoutParams.removeRule(RelativeLayout.BELOW);
            mHeadLayout.setVisibility(View.GONE);
        } else {
            setNotchScreenStatus(true);
        }
    }

    /***
     * 清理缓存
     */
    private void checkClearCache() {
        if (urlHasKeyValue("cache", "1")) {
            clearCookieAsync();
        }
    }

    /**
     * Reads the built url, or the inherited mUrl before initWebView has run, as it is when
     * initData calls checkStatusBar. Hash characters are replaced so that a query inside a hash
     * route still parses. For example, "a#/p?cache=1" becomes "alocalhash/p?cache=1", whose cache
     * parameter is "1".
     */
    private boolean urlHasKeyValue(String key, String value) {
        String string = mSourceUrl == null ? mUrl : mSourceUrl;
        if (string == null) {
            return false;
        }
        string = string.replaceAll("#", "localhash");
        Uri parse = Uri.parse(string);
        if (parse != null) {
            String queryParameter = parse.getQueryParameter(key);
            // A missing parameter yields null, which never equals the given value, so an absent
            // key reads as false.
            return value.equals(queryParameter);
        }
        return false;
    }

    private void clearCookieAsync() {
        // Runs 500 ms later and uses the application context, since the fragment is being
        // destroyed. It removes all cookies and web storage data for every page, not only this
        // one.
        ThreadUtils.runDelayed(new Runnable() {
            @Override
            public void run() {
                CookieSyncManager.createInstance(LdGameManager.getInstance().getContext());
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                cookieManager.removeSessionCookie();
                cookieManager.removeAllCookie();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    cookieManager.removeSessionCookies(null);
                    cookieManager.removeAllCookie();
                    cookieManager.flush();
                } else {
                    cookieManager.removeAllCookie();
                    CookieSyncManager.getInstance().sync();
                }
                WebStorage.getInstance().deleteAllData();
            }
        }, 500);
    }

    /**
     * Restricts onSwitchScreen arguments at compile time to the two constants in
     * IScreenOrientation.
     */
    @IntDef({IScreenOrientation.landscape, IScreenOrientation.portrait})
    public @interface ScreenOrientation {
    }

    public interface IScreenOrientation {
        int portrait = 0;
        int landscape = 1;
    }

    /**
     * With canNotch, the root is padded by the status bar height plus a third of it. A reported
     * height below 30 px is replaced with 25 dp in pixels, so 72 px gives 72 + 24 = 96 px of
     * padding. Without canNotch, the padding is cleared.
     */
    public void setNotchScreenStatus(boolean canNotch) {
        View rootView = (View) findView(R.id.web_root_view);
        if (canNotch) {
            int statusHeight = StatusBarUtils.getStatusBarHeight(LdGameManager.getInstance().getContext());
            statusHeight = statusHeight < 30 ? DensityUtils.dp2px(LdGameManager.getInstance().getContext(), 25) : statusHeight;
            int space = statusHeight / 3 + statusHeight;
            rootView.setPadding(0, space, 0, 0);
        } else {
            rootView.setPadding(0, 0, 0, 0);
        }
    }
}
