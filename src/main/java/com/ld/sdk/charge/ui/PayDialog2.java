/*
 * Places a charge order over HTTP, then shows the returned H5 cashier page in a full-screen
 * transparent dialog and reports the pay outcome to PayApiImpl when the dialog closes. show2 runs
 * setup in a fixed order: pay parameters, screen size, window, views, then the order request. The
 * request's success path calls loadCashier, which builds a list of candidate URLs and configures
 * the WebView. Each URL gets an 8-second window; a timeout or a main-frame error moves on to the
 * next URL, and loadToken makes stale timers do nothing. The page reports back through a bridge
 * named AndroidSdk, whose listener sets the outcome flags and closes the dialog, while native
 * events reach the page as WEBSDK.* calls.
 */
package com.ld.sdk.charge.ui;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ld.sdk.charge.PayApiImpl;
import com.ld.sdk.charge.alipay.AliPayTask;
import com.ld.sdk.charge.callback.PayCallback;
import com.ld.sdk.charge.entry.ChargeInfo;
import com.ld.sdk.charge.http.HttpClient;
import com.ld.sdk.charge.http.PayHttpCallback;
import com.ld.sdk.charge.http.bean.ApiResponse;
import com.ld.sdk.charge.http.bean.ChargePlaceAnOrderBean;
import com.ld.sdk.charge.listener.WebViewListener;
import com.ld.sdk.charge.util.ScreenFitUtils;
import com.ld.sdk.charge.util.SoftKeyboardWatcher;
import com.ld.sdk.charge.util.ToastUtils2;
import com.ld.sdk.charge.util.device.DeviceUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses Theme_NoTitleBar_Fullscreen. It must be opened through show2 rather than show, because
 * show2 sets activity and chargeInfo, which every later step dereferences.
 */
public class PayDialog2 extends Dialog {
    // 1. 微信支付请求码
    private int wxRequestCode = 8888;
    // 2. 失败时回调的状态码，未实名认证时为-4
    private int payStatusCode = 1;
    /**
     * Only payCancelled starts as true; paySucceeded and payFailed start false. dismiss checks
     * them in the order succeeded, failed, cancelled. A dialog closed with no other outcome
     * therefore reports cancel (code 2), and setting either of the other flags takes precedence.
     */
    private boolean paySucceeded, payFailed, payCancelled = true;
    /**
     * JSON string received by paySuccess, forwarded unchanged as the result in the success
     * callback.
     */
    private String payResult;
    /**
     * Sent with the failure callback. For an order state other than 0, -2, -3 or -4, no branch
     * assigns it, so it keeps its previous value.
     */
    private String failMessage;

    private Activity activity;
    private ChargeInfo chargeInfo;
    /**
     * Handed to the page as a single string when setupWebView creates the bridge. Later edits to
     * this object are not seen by the page, which is why loadCashier updates appOrderId before
     * setupWebView runs.
     */
    private JSONObject payParams = new JSONObject();

    /**
     * Starts as the caller's order id and is replaced by the server order id once an order
     * succeeds. Every callback sent from dismiss carries this value.
     */
    private String orderId = "";
    private ChargePlaceAnOrderBean orderBean;

    /**
     * Taken from Display.getRealSize, so the values include system bar areas. They size the
     * window, the root, the overlay and the fallback viewport.
     */
    private int screenWidth;
    private int screenHeight;
    private int screenShortSide;

    private SoftKeyboardWatcher keyboardHelper;
    private LinearLayout loadingLayout;
    private TextView loadingText;
    private WebView webView;
    private WebView wxWebView;

    /**
     * Ordered and free of duplicates: the primary cashier URL comes first, followed by the
     * server's backUrl entries in their given order.
     */
    private final List<String> backUrls = new ArrayList<String>();
    /**
     * Position in backUrls of the URL being tried. tryNextUrl advances it, and loadNextUrl treats
     * any value outside the list as total failure.
     */
    private int urlIndex = 0;
    /**
     * Generation counter for load timeouts. Each timer captures the value current when it was
     * armed and acts only if nothing has incremented it since, so any increment cancels every
     * pending timer.
     */
    private int loadToken = 0;
    /**
     * The URL whose finish or error events count. isCurrentUrl compares against it exactly.
     */
    private String currentUrl = "";
    /**
     * True once the tracked page is visible, or once dismiss begins. While true,
     * shouldInterceptUrl refuses all URLs and no timeout advances the list.
     */
    private boolean pageFinished = false;

    // 软键盘弹出/收起回调
    private final SoftKeyboardWatcher.KeyboardListener keyboardListener = new SoftKeyboardWatcher.KeyboardListener() {
        @Override
        public void onKeyboardShown(final int keyboardHeight) {
            // Sends the keyboard height, in the pixels the watcher reports, to
            // WEBSDK.keyboardPopup. The viewport is re-sent 300 ms later, after the resize has had
            // time to lay out.
            callJs("keyboardPopup(" + keyboardHeight + ")");
            if (webView != null) {
                webView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        notifyViewportChanged();
                    }
                }, 300L);
            }
        }

        @Override
        public void onKeyboardHidden() {
            // A height of 0 tells the page the keyboard has closed. The delayed viewport update
            // mirrors the shown case.
            callJs("keyboardPopup(0)");
            if (webView != null) {
                webView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        notifyViewportChanged();
                    }
                }, 300L);
            }
        }
    };

    /**
     * A null chargeInfo fails at once through finishPay with status 1, before any window or view
     * exists. The remaining order matters: screen size feeds configureWindow and buildLayout, and
     * requestOrder shows the overlay created in buildLayout.
     */
    public void show2(Activity activity, ChargeInfo chargeInfo) {
        this.activity = activity;
        this.chargeInfo = chargeInfo;
        if (chargeInfo == null) {
            this.payFailed = true;
            this.failMessage = "支付参数错误";
            finishPay();
            return;
        }
        this.orderId = chargeInfo.orderId;
        fillPayParams();
        readScreenSize();
        configureWindow();
        buildLayout();
        requestOrder();
        show();
    }

    /**
     * The context only supplies the theme here. The Activity used for views, intents and lifecycle
     * comes from show2.
     */
    public PayDialog2(Context context) {
        super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
    }

    /**
     * Example: a 1080x2340 portrait display gives screenWidth 1080 and screenHeight 2340.
     */
    private void readScreenSize() {
        Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        display.getRealSize(point);
        screenWidth = point.x;
        screenHeight = point.y;
        if (screenWidth > screenHeight) {
            screenShortSide = screenHeight;
        } else {
            screenShortSide = screenHeight;
        }
    }

    // 4. 设置窗口信息
    private void configureWindow() {
        // requestWindowFeature must come before setContentView. show2 guarantees this by calling
        // configureWindow before buildLayout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            // 4.1 全屏透明窗口
            window.setDimAmount(0f);
            window.setWindowAnimations(0);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setLayout(screenWidth, screenHeight);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            WindowManager.LayoutParams layoutParams = window.getAttributes();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // On API 28 and later, SHORT_EDGES lets the window draw into a display cutout on
                // the short edges.
                layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            layoutParams.dimAmount = 0f;
            // -1 is MATCH_PARENT, so these attributes replace the pixel size given to setLayout
            // above.
            layoutParams.height = -1;
            layoutParams.width = -1;
            window.setAttributes(layoutParams);
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    // 5. 构建布局
    private void buildLayout() {
        FrameLayout root = new FrameLayout(activity);
        ViewGroup.LayoutParams rootParams = new ViewGroup.LayoutParams(-1, -1);
        rootParams.width = screenWidth;
        rootParams.height = screenHeight;
        root.setLayoutParams(rootParams);
        root.setBackgroundColor(Color.parseColor("#00000000"));
        root.setFitsSystemWindows(false);
        setContentView(root);

        // 5.1 创建H5承载容器
        webView = new WebView(activity.getApplicationContext());
        // Added before the loading overlay, so the overlay draws on top of the page.
        root.addView(webView);
        FrameLayout.LayoutParams webParams = new FrameLayout.LayoutParams(-1, -1);
        webParams.width = -1;
        webParams.height = -1;
        webView.setLayoutParams(webParams);
        webView.setBackgroundColor(Color.parseColor("#00000000"));
        // Runs on the first layout pass only. It pushes the size if a URL is already loaded, then
        // removes itself; the older removeGlobalOnLayoutListener name covers pre-JELLY_BEAN
        // devices.
        webView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (webView != null && webView.getUrl() != null && !webView.getUrl().isEmpty()) {
                    notifyViewportChanged();
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    webView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    webView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });

        // 5.2 创建键盘回调监听
        keyboardHelper = new SoftKeyboardWatcher(root);
        // The listener is removed again in dismiss.
        keyboardHelper.addListener(keyboardListener);

        // 5.3 创建加载遮罩
        buildLoadingView(root);
    }

    // 5.4 创建加载遮罩
    private void buildLoadingView(FrameLayout root) {
        loadingLayout = new LinearLayout(activity);
        // 0x80 alpha gives a half-transparent black scrim. It starts GONE and is shown by
        // requestOrder, loadNextUrl or the page's showLoading.
        loadingLayout.setBackgroundColor(Color.parseColor("#80000000"));
        loadingLayout.setOrientation(LinearLayout.VERTICAL);
        loadingLayout.setGravity(Gravity.CENTER);
        loadingLayout.setVisibility(View.GONE);
        root.addView(loadingLayout);
        // getLayoutParams is read after addView, which gives the view FrameLayout params from its
        // parent. Before addView it would be null, so the cast depends on this order.
        FrameLayout.LayoutParams loadingParams = (FrameLayout.LayoutParams) loadingLayout.getLayoutParams();
        loadingParams.width = screenWidth;
        loadingParams.height = screenHeight;
        loadingLayout.setLayoutParams(loadingParams);
        ProgressBar progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyle);
        loadingLayout.addView(progressBar);
        progressBar.setIndeterminate(true);
        // Same rule: the params exist as LinearLayout params only because progressBar was just
        // added to loadingLayout.
        LinearLayout.LayoutParams progressParams = (LinearLayout.LayoutParams) progressBar.getLayoutParams();
        progressParams.width = dpToPx(activity, 50f);
        progressParams.height = dpToPx(activity, 50f);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(Color.WHITE));
        }
        progressBar.setLayoutParams(progressParams);
        loadingText = new TextView(activity);
        loadingText.setTextColor(Color.parseColor("#FFFFFF"));
        loadingText.setText("正在获取订单...");
        // The 25 is raw pixels, not dp.
        loadingText.setPadding(0, 25, 0, 0);
        loadingLayout.addView(loadingText);
        LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) loadingText.getLayoutParams();
        textParams.width = -2;
        textParams.height = -2;
        loadingText.setLayoutParams(textParams);
    }

    private static int dpToPx(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds positive results to the nearest pixel. Example: 50
        // dp at density 3.0 gives 150.5, stored as 150.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    // 6. 请求订单信息
    private void requestOrder() {
        // The overlay is shown before the asynchronous request, so it covers the wait for the
        // order.
        loadingLayout.setVisibility(View.VISIBLE);
        HttpClient.getInstance().chargePlaceAnOrder(chargeInfo, new PayHttpCallback<ApiResponse<ChargePlaceAnOrderBean>>() {
            @Override
            public void onResult(ApiResponse<ChargePlaceAnOrderBean> response) {
                // A null response is treated as a network failure and closes with status 1.
                if (response == null) {
                    failMessage = "网络连接失败，请检查网络设置";
                    payFailed = true;
                    PayDialog2.this.dismiss();
                    return;
                }
                if (response.isSuccess()) {
                    orderBean = response.data;
                    // State 0 means the order was created. -4 also switches the callback status
                    // code to -4, while -3, -2 and any other nonzero state keep status 1.
                    if (orderBean.state != 0) {
                        if (orderBean.state == -4) {
                            // 未实名认证｛唯一特殊标识｝
                            payStatusCode = -4;
                            failMessage = "请先完成实名认证后再充值";
                        } else if (orderBean.state == -3) {
                            failMessage = "响应国家 \"青少年防沉迷\" 政策号召，对未成年人充值行为进行限制，您当前订单额度已超过限制！";
                        } else if (orderBean.state == -2) {
                            failMessage = "创建订单失败";
                        }
                        payFailed = true;
                        PayDialog2.this.dismiss();
                    } else {
                        // The server order id replaces the caller's id for all later callbacks and
                        // for the page parameters.
                        orderId = String.valueOf(orderBean.orderId);
                        loadCashier(orderBean.url);
                    }
                    return;
                }
                // Non-success responses close with the server message, or a default text when msg
                // is null.
                failMessage = response.msg == null ? "服务器订单错误！" : response.msg;
                payFailed = true;
                PayDialog2.this.dismiss();
            }
        });
    }

    private void fillPayParams() {
        // All puts share one try block, so an exception stops the remaining keys from being added.
        try {
            payParams.put("appId", "10000");
            payParams.put("gameId", chargeInfo.gameId);
            payParams.put("openUid", chargeInfo.uid);
            payParams.put("mainChannelId", chargeInfo.channel);
            payParams.put("subChannelId", chargeInfo.sunChannel);
            payParams.put("amount", chargeInfo.amount);
            payParams.put("appOrderId", chargeInfo.orderId);
            payParams.put("productDesc", chargeInfo.productDesc);
            payParams.put("productName", chargeInfo.productName);
            payParams.put("payCurrency", "RMB");
            payParams.put("source", "1");
            // Records only whether this fixed system file exists, as a boolean.
            payParams.put("isLdPlayer", new File("/system/lib/libldutils.so").exists());
            payParams.put("isYunPhone", DeviceUtils2.isYunPhone());
            payParams.put("token", chargeInfo.token);
            payParams.put("isYunGame", chargeInfo.isYunGame);
            payParams.put("payHost", chargeInfo.payHost);
            payParams.put("payH5Host", chargeInfo.payH5Host);
            payParams.put("isHideLdBitPay", chargeInfo.isHideLdBitPay);
            payParams.put("deviceId", chargeInfo.device_id);
            payParams.put("appSdkVersion", chargeInfo.app_sdk_version);
            payParams.put("originalGameId", chargeInfo.originalGameId);
            payParams.put("mobile", chargeInfo.mobile);
            payParams.put("realName", chargeInfo.realName);
            payParams.put("idCard", chargeInfo.idCard);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Outcome flags and messages must be set before this call, since dismiss reads them once.
     */
    private void finishPay() {
        dismiss();
    }

    /**
     * Called once per loadCashier. It configures settings, the bridge and the client, then starts
     * the first URL through loadNextUrl.
     */
    private void setupWebView() {
        WebSettings webSettings = webView.getSettings();
        // 设置允许加载图像
        webSettings.setLoadsImagesAutomatically(true);
        // 设置默认编码
        webSettings.setDefaultTextEncodingName("utf-8");
        //支持js
        webSettings.setJavaScriptEnabled(true);
        // 设置是否支持通过js打开新的窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 触摸获得焦点
        webSettings.setLightTouchEnabled(true);
        // 设置缓存模式(不使用缓存)
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 将页面自现适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 使用localStorage 则必须打开
        webSettings.setDomStorageEnabled(true);
        // 启用数据库存储
        webSettings.setDatabaseEnabled(true);
        // 启用或禁用WebView访问文件数据
        webSettings.setAllowFileAccess(true);
        webSettings.setSavePassword(true);
        // 不显示内置缩放控件
        webSettings.setBuiltInZoomControls(false);
        // 支持页面缩放
        webSettings.setSupportZoom(true);
        // 设置否加载网络图像资源
        webSettings.setBlockNetworkImage(false);
        // 将WebView的宽度设为html页面窗口的宽度
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // 开启硬件加速
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // The page reaches native code as window.AndroidSdk, receiving the pay parameters
        // serialised at this moment.
        webView.addJavascriptInterface(new PayWebViewJs(activity, payParams.toString(), payWebViewListener), "AndroidSdk");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // For an http(s) URL while the page is unfinished, openUrl re-points currentUrl
                // and arms a timeout. The URL is then loaded in this WebView either way, and
                // returning true stops the default handling.
                if (shouldInterceptUrl(url, true)) {
                    openUrl(url, true);
                }
                view.loadUrl(url);
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Only main-frame http(s) navigations on API 21 and later are tracked. Returning
                // super leaves the actual loading to the default behaviour.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && request != null && request.isForMainFrame()) {
                    String urlString = request.getUrl() == null ? "" : request.getUrl().toString();
                    if (shouldInterceptUrl(urlString, true)) {
                        openUrl(urlString, true);
                    }
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Legacy error path. onLoadError acts only when the failing URL is the tracked one
                // and it has not yet loaded.
                onLoadError(failingUrl);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Main-frame errors advance the list even if the page has already loaded, because
                // onMainFrameError does not check pageFinished.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && request != null && request.isForMainFrame()) {
                    onMainFrameError(request.getUrl() == null ? "" : request.getUrl().toString());
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // An HTTP error status on the main frame, such as 404, counts as a failed URL just
                // like a network error.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && request != null && request.isForMainFrame()) {
                    onMainFrameError(request.getUrl() == null ? "" : request.getUrl().toString());
                }
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                // Catches history changes such as redirects. With loading false, only a URL
                // matching currentUrl or the WebView's own URL re-arms the timeout.
                if (shouldInterceptUrl(url, false)) {
                    openUrl(url, false);
                }
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
                // On API 23 and later this fires when content first becomes visible, usually
                // before onPageFinished. onPageLoaded ignores the second call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && isCurrentUrl(url)) {
                    onPageLoaded();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (isCurrentUrl(url)) {
                    onPageLoaded();
                }
                if (view != null) {
                    // The 200 ms delay lets the loaded page attach its resize handlers before the
                    // size is pushed.
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            notifyViewportChanged();
                        }
                    }, 200L);
                }
            }

        });
        loadNextUrl();
    }

    // 6.1 加载收银台参数
    private void loadCashier(String url) {
        try {
            // Must run before setupWebView, which serialises payParams into the bridge.
            payParams.put("appOrderId", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String payH5Url = "";
        // A non-empty payH5Host from the caller overrides the URL the server returned.
        if (chargeInfo.payH5Host == null || chargeInfo.payH5Host.equals("")) {
            payH5Url = url;
        } else {
            payH5Url = chargeInfo.payH5Host;
        }
        loadUrlList(payH5Url);
        setupWebView();
    }

    /**
     * Rebuilds the candidate list and resets tracking. The loadToken increment invalidates any
     * timers from an earlier list.
     */
    private void loadUrlList(String primaryUrl) {
        backUrls.clear();
        addUrl(primaryUrl);
        if (orderBean != null && orderBean.backUrl != null) {
            for (String url : orderBean.backUrl) {
                addUrl(url);
            }
        }
        urlIndex = 0;
        loadToken++;
        currentUrl = "";
        pageFinished = false;
    }

    /**
     * Skips null or empty URLs and exact duplicates. Example: primary "a" with backups ["a", "b"]
     * gives ["a", "b"].
     */
    private void addUrl(String url) {
        if (url == null || url.length() == 0) {
            return;
        }
        for (String item : backUrls) {
            if (url.equals(item)) {
                return;
            }
        }
        backUrls.add(url);
    }

    private void loadNextUrl() {
        // An empty list, or an index past the end, closes the dialog as a load failure.
        if (webView == null || urlIndex < 0 || urlIndex >= backUrls.size()) {
            showLoadFailure();
            return;
        }
        pageFinished = false;
        currentUrl = backUrls.get(urlIndex);
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
            if (loadingText != null) {
                loadingText.setText("加载支付中台...");
            }
        }
        // Example: if the token becomes 5 here and the page loads in time, onPageLoaded raises it
        // to 6 and this timer does nothing. If the token is still 5 after 8 seconds, the next URL
        // is tried.
        final int token = ++loadToken;
        webView.loadUrl(currentUrl);
        webView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (token == loadToken && !pageFinished) {
                    tryNextUrl();
                }
            }
        }, 8000L);
    }

    /**
     * Does not load anything itself; the caller or the WebView does. It only moves tracking to the
     * new URL and restarts the 8-second window. On timeout the list advances to the next backup
     * rather than retrying this URL.
     */
    private void openUrl(final String url, boolean fromUser) {
        if (!shouldInterceptUrl(url, fromUser)) {
            return;
        }
        currentUrl = url;
        final int token = ++loadToken;
        webView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (token == loadToken && !pageFinished) {
                    tryNextUrl();
                }
            }
        }, 8000L);
    }

    /**
     * Safe to call repeatedly. The token increment cancels the pending timeout and the overlay is
     * hidden.
     */
    private void onPageLoaded() {
        if (pageFinished) {
            return;
        }
        pageFinished = true;
        loadToken++;
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    private void onLoadError(String url) {
        if (isCurrentUrl(url) && !pageFinished) {
            tryNextUrl();
        }
    }

    private void onMainFrameError(String url) {
        if (isCurrentUrl(url)) {
            tryNextUrl();
        }
    }

    private boolean isCurrentUrl(String url) {
        return url != null && url.equals(currentUrl);
    }

    private boolean shouldInterceptUrl(String url, boolean loading) {
        // Once a page has loaded, or no WebView remains, no navigation is tracked. Non-http
        // schemes are never tracked.
        if (webView == null || pageFinished || !isHttpUrl(url)) {
            return false;
        }
        // loading true accepts any http(s) URL; otherwise the URL must match the tracked URL or
        // the one the WebView reports.
        if (loading) {
            return true;
        }
        String webUrl = webView.getUrl();
        return isCurrentUrl(url) || url.equals(webUrl);
    }

    private boolean isHttpUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    private void tryNextUrl() {
        // The current load is stopped and the token bumped before switching. Example: with two
        // URLs, a failure at index 0 loads index 1, and a failure there makes index 2 equal the
        // size, which shows the failure.
        stopWebLoading();
        loadToken++;
        urlIndex++;
        if (urlIndex < backUrls.size()) {
            loadNextUrl();
            return;
        }
        showLoadFailure();
    }

    private void stopWebLoading() {
        if (webView == null) {
            return;
        }
        // Any throwable from stopLoading is ignored, so switching URLs continues.
        try {
            webView.stopLoading();
        } catch (Throwable ignored) {
        }
    }

    private void showLoadFailure() {
        // Closes with the status code held in payStatusCode, which is still 1 here because only an
        // order with state 0 reaches the URL list.
        failMessage = "无法加载支付中台";
        ToastUtils2.show(activity, "无法加载支付中台");
        payFailed = true;
        dismiss();
    }

    /**
     * Set by the first dismiss so the outcome callback and the cleanup happen only once.
     */
    private boolean dismissed = false;

    // 返回键交给H5处理
    @Override
    public void onBackPressed() {
        // The base behaviour is never called, so back does not close the dialog; only the page can
        // end it through the bridge.
        callJs("onBackPressed()");
    }

    private void callJs(String func) {
        // Example: callJs("keyboardPopup(0)") evaluates "javascript:WEBSDK.keyboardPopup(0)".
        // Below KitKat nothing is sent.
        if (webView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript("javascript:WEBSDK." + func, null);
        }
    }

    private void notifyViewportChanged() {
        if (webView == null) {
            return;
        }
        // Before layout the view reports 0, so the full screen size is used instead.
        int currentWidth = webView.getWidth();
        int currentHeight = webView.getHeight();
        if (currentWidth <= 0 || currentHeight <= 0) {
            currentWidth = screenWidth;
            currentHeight = screenHeight;
        }
        // Padding is subtracted to get the content size. A non-positive result falls back to the
        // full size, so with no padding both pairs are equal, for example 1080x2340.
        int contentWidth = currentWidth - webView.getPaddingLeft() - webView.getPaddingRight();
        int contentHeight = currentHeight - webView.getPaddingTop() - webView.getPaddingBottom();
        if (contentWidth <= 0) {
            contentWidth = currentWidth;
        }
        if (contentHeight <= 0) {
            contentHeight = currentHeight;
        }
        // Arguments fill the placeholders in order: two for the CSS variables, then four for each
        // of the two viewport callbacks.
        String script = String.format(
                "javascript:(function(){" +
                        "  try{" +
                        "    /* 1. 触发resize事件，让H5的resize监听器能响应（H5不改代码也能适配） */" +
                        "    if(window.dispatchEvent){" +
                        "      var resizeEvent = document.createEvent('Event');" +
                        "      resizeEvent.initEvent('resize', true, true);" +
                        "      window.dispatchEvent(resizeEvent);" +
                        "    }" +
                        "    if(typeof window.onresize === 'function'){" +
                        "      window.onresize();" +
                        "    }" +
                        "    " +
                        "    /* 2. 设置CSS变量（如果H5使用CSS变量，不影响原有布局） */" +
                        "    if(document && document.documentElement){" +
                        "      document.documentElement.style.setProperty('--webview-width', '%dpx');" +
                        "      document.documentElement.style.setProperty('--webview-height', '%dpx');" +
                        "    }" +
                        "    " +
                        "    /* 3. 如果有自定义回调，也调用（向后兼容） */" +
                        "    if(typeof WEBSDK !== 'undefined' && typeof WEBSDK.onViewportChanged === 'function'){" +
                        "      WEBSDK.onViewportChanged({width:%d,height:%d,contentWidth:%d,contentHeight:%d});" +
                        "    }" +
                        "    if(typeof window.onViewportChanged === 'function'){" +
                        "      window.onViewportChanged({width:%d,height:%d,contentWidth:%d,contentHeight:%d});" +
                        "    }" +
                        "  }catch(e){" +
                        "    console.error('PayDialog notifyWebViewSizeChanged error:', e);" +
                        "  }" +
                        "})();",
                contentWidth, contentHeight,
                currentWidth, currentHeight, contentWidth, contentHeight,
                currentWidth, currentHeight, contentWidth, contentHeight
        );

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(script, null);
        } else {
            // Before KitKat the script runs as a javascript: URL through loadUrl.
            webView.loadUrl(script);
        }
    }

    private void openWeixinReferer(final String orderString, String refererString) {
        // Returns with only a toast when the app is not installed, so the dialog stays open.
        if (!ScreenFitUtils.isWeixinAvilible(activity)) {
            ToastUtils2.show(activity, "未安装微信");
            return;
        }

        // A previous weixin WebView is destroyed before a new one replaces it.
        if (wxWebView != null) {
            wxWebView.destroy();
        }
        wxWebView = new WebView(activity);
        WebSettings webSettings = wxWebView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        wxWebView.setWebChromeClient(new WebChromeClient());
        wxWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleWeixinScheme(url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels this load.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (loadingLayout != null) {
                    loadingLayout.setVisibility(View.GONE);
                }
                super.onPageFinished(view, url);
            }
        });

        Map<String, String> map = new HashMap<>();
        map.put("Referer", refererString);
        wxWebView.loadUrl(orderString, map);
    }

    /**
     * Registered only while a weixin payment is in progress. Activities are matched by class, not
     * by instance, so any activity of the host's class counts.
     */
    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (PayDialog2.this.activity == null || activity == null || !activity.getClass().equals(PayDialog2.this.activity.getClass())) {
                return;
            }
            // A pause followed by a resume, such as leaving for the weixin app and returning, asks
            // the page once to show its status check, then unregisters.
            if (resumedAfterWx) {
                resumedAfterWx = false;
                callJs("showWxCheckStatusModal()");
                unregisterLifecycle();
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (PayDialog2.this.activity == null || activity == null || !activity.getClass().equals(PayDialog2.this.activity.getClass())) {
                return;
            }
            // Marks that the host left the foreground; the next matching resume consumes the flag.
            resumedAfterWx = true;
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    private boolean handleWeixinScheme(String url) {
        // Returning false for any other URL lets the WebView load it normally.
        if (url == null || !url.startsWith("weixin://wap/pay?")) {
            return false;
        }
        // If the host activity is finishing or destroyed, the payment closes as failed instead of
        // launching.
        if (!isActivityAlive()) {
            failMessage = "支付页面已关闭";
            payFailed = true;
            dismiss();
            return true;
        }
        try {
            // Registered before launching, so the host's pause when the weixin app opens is
            // observed.
            if (!lifecycleRegistered) {
                activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
                lifecycleRegistered = true;
            }
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            activity.startActivityForResult(intent, wxRequestCode);
        } catch (ActivityNotFoundException e) {
            unregisterLifecycle();
            failMessage = "未找到可用的微信支付";
            payFailed = true;
            dismiss();
        } catch (Throwable throwable) {
            unregisterLifecycle();
            failMessage = "拉起微信支付失败";
            payFailed = true;
            dismiss();
        }
        return true;
    }

    // 回调支付结果并关闭Dialog
    @Override
    public void dismiss() {
        // These two lines run before the guard, so every call, including repeated ones, silences
        // pending timers and page-load tracking.
        pageFinished = true;
        loadToken++;
        if (dismissed) {
            return;
        }
        dismissed = true;
        String uid = "";
        String requestOrderId = "";
        if (chargeInfo != null) {
            uid = chargeInfo.uid;
            requestOrderId = chargeInfo.orderId;
        }
        if (paySucceeded) {
            // On success the reported order id becomes empty only when the caller's order id is
            // null.
            PayApiImpl.getInstance().callBack(0, uid, (requestOrderId == null) ? "" : orderId, payResult, "支付成功", requestOrderId);
        } else if (payFailed) {
            // Failure uses payStatusCode, which is -4 for the real-name case and 1 otherwise.
            PayApiImpl.getInstance().callBack(payStatusCode, uid, orderId, "", failMessage, requestOrderId);
        } else if (payCancelled) {
            PayApiImpl.getInstance().callBack(2, uid, orderId, "", "支付取消", requestOrderId);
        }
        // Cleanup follows the callback: WebViews, the keyboard listener and the lifecycle hook,
        // then the base dismiss.
        destroyWebView();
        if (keyboardHelper != null) {
            keyboardHelper.removeListener(keyboardListener);
        }
        unregisterLifecycle();
        superDismiss();
    }

    /**
     * Fields are set to null, so later timers and callbacks that check for null stop.
     */
    private void destroyWebView() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        if (wxWebView != null) {
            wxWebView.destroy();
            wxWebView = null;
        }
    }

    private boolean resumedAfterWx = false;
    private boolean lifecycleRegistered = false;

    private boolean isActivityAlive() {
        // isDestroyed exists from API 17, so older devices are only checked for finishing.
        return activity != null && !activity.isFinishing() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed());
    }

    /**
     * The flag is cleared even if unregistering throws, so a later weixin payment registers again.
     */
    private void unregisterLifecycle() {
        if (lifecycleRegistered && activity != null) {
            try {
                activity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            } finally {
                lifecycleRegistered = false;
            }
        } else {
            lifecycleRegistered = false;
        }
    }

    private void superDismiss() {
        // Any throwable from the base dismiss is printed and swallowed.
        try {
            super.dismiss();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Receives calls from the page through the AndroidSdk bridge and turns them into outcome
     * flags, native pay launches or loading changes.
     */
    private WebViewListener payWebViewListener = new WebViewListener() {
        @Override
        public void paySuccess(String json) {
            payResult = json;
            paySucceeded = true;
            finishPay();
        }

        @Override
        public void payFail(String msg) {
            payFailed = true;
            failMessage = msg;
            finishPay();
        }

        @Override
        public void payCancel() {
            // Normally true already; it is set again because jumpUserCenter clears it.
            payCancelled = true;
            finishPay();
        }

        @Override
        public void wxPay(String url, String referer) {
            openWeixinReferer(url, referer);
        }

        @Override
        public void aliPay(String orderInfo) {
            // 执行支付宝支付任务
            new AliPayTask(activity, orderInfo, new PayCallback() {

                @Override
                public void onSuccess(String msg) {
                }

                // Only an error from the Alipay task closes the dialog as failed.
                @Override
                public void onFail(String msg) {
                    failMessage = msg;
                    payFailed = true;
                    finishPay();
                }

                @Override
                public void onCancel() {
                    // A cancelled Alipay payment keeps the dialog open and tells the page.
                    callJs("aliPayCancel()");
                }

            }).pay();
        }

        @Override
        public void fuiouPay(String url) {
            // When the host activity is gone, the request is ignored silently and the dialog stays
            // open.
            if (!isActivityAlive()) {
                return;
            }
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // After a successful launch the dialog stays open and waits for the page to report
                // the outcome.
                activity.startActivity(intent);
            } catch (Throwable throwable) {
                failMessage = "拉起支付失败";
                payFailed = true;
                PayDialog2.this.dismiss();
            }
        }

        @Override
        public void jumpUserCenter(String msg) {
            // Sends code 3 directly, with an empty request order id. Clearing payCancelled then
            // stops dismiss from also sending a cancel, unless another flag was already set.
            PayApiImpl.getInstance().callBack(3, chargeInfo.uid, orderBean == null ? "" : orderId, msg, "支付取消", "");
            payCancelled = false;
            PayDialog2.this.dismiss();
        }

        @Override
        public void showLoading(boolean isShow, String message) {
            if (loadingLayout != null) {
                loadingLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
                // An empty message shows the default loading text instead.
                loadingText.setText(message.isEmpty() ? "加载中..." : message);
            }
        }
    };
}
