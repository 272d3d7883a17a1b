/*
 * Shows a web game full screen in a com.tencent.smtt WebView, started through jumpWebPage with a
 * URL and a type in the intent. onCreate sets the window flags and reads the type and start time
 * before the base class runs. onInitData then reads the URL, and initView configures the WebView
 * and queues the page load. Pages call back into the app through the object registered as "obj",
 * which either starts an installed package or opens a details page. On destroy the activity
 * broadcasts the time spent since onCreate to its own package and, if the WebView exists, tears it
 * down.
 */
package com.ld.phonestore.game.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.widget.ProgressBar
import com.ld.architecture.ui.page.PageState
import com.ld.commonlib.utils.LogUtils
import com.ld.game.base.GameModelBaseActivity
import com.ld.game.utils.ApkPackageUtils
import com.ld.game.utils.ApplicationUtils
import com.ld.game.utils.PackageUtils
import com.ld.game.utils.StringUtils
import com.ld.gamemodel.R
import com.ld.game.download.SqliteDBMgr
import com.ld.phonestore.dialog.WebGameCloseDialog
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.CookieSyncManager
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebStorage
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

class GameWebActivity : GameModelBaseActivity<GameWebActivity.ContainerState>() {
    private lateinit var webView: WebView
    private var originUrl: String? = ""
    private var startTime = System.currentTimeMillis()
    /**
     * super is not called, so back press alone never closes the activity. The callback given to
     * the close dialog tells the page through window.androidBack() and then finishes.
     */
    override fun onBackPressed() {
        WebGameCloseDialog(this@GameWebActivity) {
            webView.loadUrl("javascript:window.androidBack()")
            finish()
        }
    }

    /**
     * Set from the TYPE extra in onCreate, defaulting to 1.
     */
    private var type = 1

    override fun getLayoutId(): Int = R.layout.activity_game_web_layout
    /**
     * Reads window.decorView, discards the value and swallows any exception it throws.
     */
    private fun invokeGetDecorView() {
        try {
            window.decorView
        } catch (e: Exception) {
        }
    }

    /**
     * The no-title feature is requested before super.onCreate, because Android requires window
     * features to be requested before content is added.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        invokeGetDecorView()
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        //无状态栏全屏 虚拟按键显示
        val lp = this@GameWebActivity.window
        lp.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        type = intent.getIntExtra(TYPE, 1)
        // Resets the field initializer's value, so the duration broadcast in onDestroy counts from
        // onCreate rather than from construction.
        startTime = System.currentTimeMillis()
        super.onCreate(savedInstanceState)
    }

    override fun onInitData() {
        super.onInitData()
        // Null when the extra is absent; the posted load in initView skips null or empty URLs.
        originUrl = intent.getStringExtra(COMMON_URL)
        LogUtils.d("WebFragment original uri = $originUrl")
        initView()
    }

    /**
     * This is the only place webView is assigned, which is why onDestroy checks isInitialized
     * before touching it.
     */
    private fun initView() {
        val progressBar = findViewById<ProgressBar>(R.id.progress)
        webView = findViewById(R.id.webView)
        webView.settings.mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW // never allow mixed content
        webView.settings.javaScriptEnabled = true
        webView.settings.loadWithOverviewMode = true
        webView.settings.useWideViewPort = true
        webView.isFocusableInTouchMode = true
        webView.requestFocus()
        // Pages reach AndroidToJs as window.obj; only its @JavascriptInterface method onDownload
        // is callable from script.
        webView.addJavascriptInterface(AndroidToJs(), "obj")
        val webSettings = webView.settings
        webSettings.setSupportZoom(false)
        webSettings.builtInZoomControls = false
        webSettings.displayZoomControls = false
        webSettings.useWideViewPort = true
        webSettings.setSupportMultipleWindows(false)
        webSettings.setAppCacheEnabled(true)
        webSettings.domStorageEnabled = true
        webSettings.setGeolocationEnabled(true)
        webSettings.setCacheMode(2) // no cache
        webView.webChromeClient = object : WebChromeClient() {

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                progressBar.progress = newProgress
                // The bar is hidden at 100 and nothing here shows it again for later page loads.
                if (newProgress == 100) {
                    progressBar.visibility = View.GONE
                }
            }

            override fun onReceivedTitle(view: WebView, title: String) {}
        }

        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                LogUtils.d("WebFragment onPageFinished uri = $url")
                super.onPageFinished(view, url)
            }

            // Returning false lets the WebView load every navigation itself, so links open inside
            // this activity.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return false
            }
        }
        // The load is queued on the WebView's message queue, so it runs after the rest of the
        // setup on the UI thread.
        webView.post {
            if (!originUrl.isNullOrEmpty()) {
                webView.loadUrl(originUrl)
            }
        }
    }

    /**
     * setPackage limits delivery to this app's own receivers. time_cost is in milliseconds since
     * onCreate, e.g. destroyed 90 s later gives 90000. Any exception is swallowed.
     */
    private fun sendBroadCast() {
        try {
            val intent = Intent()
            intent.action = "web_game_time_cost"
            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
            intent.`package` = ApplicationUtils.getApplication().packageName
            intent.putExtra("time_cost", System.currentTimeMillis() - startTime)
            sendBroadcast(intent)
        } catch (e: Exception) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Sent even when the WebView was never created.
        sendBroadCast()
        if (!::webView.isInitialized) {
            return
        }
        // When the activity is closed through the back dialog, the page receives androidBack a
        // second time here.
        webView.loadUrl("javascript:window.androidBack()")
        val parent = webView.parent
        if (parent != null) {
            (parent as ViewGroup).removeView(webView)
        }
        webView.stopLoading();
        webView.settings.javaScriptEnabled = false
        webView.clearHistory();
        webView.clearCache(false);
        webView.clearFormData();
        webView.clearAnimation()
        webView.clearDisappearingChildren()
        webView.clearView()
        webView.removeAllViews()
        webView.settings.builtInZoomControls = false
        webView.visibility = View.GONE
        // destroy comes last because the WebView cannot be used after it.
        webView.destroy();

    }

    /**
     * Runs on the WebView's queue, so webView must already be initialized. It removes session and
     * persistent cookies, flushes them and deletes all web storage data.
     */
    private fun clearCookieAsync() {
        webView.post {
            CookieSyncManager.createInstance(ApplicationUtils.getApplication().applicationContext)
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            cookieManager.removeSessionCookie()
            cookieManager.removeAllCookie()
            cookieManager.removeSessionCookies(null)
            cookieManager.removeAllCookie()
            cookieManager.flush()
            WebStorage.getInstance().deleteAllData()
        }
    }


    inner class AndroidToJs {
        @JavascriptInterface
        fun onDownload(downloadUrl: String, gameId: String?) {
            // downloadUrl is treated as a package name. The app is launched only if the string is
            // non-empty, contains "com", is installed and has no recorded download task.
            if (!StringUtils.isEmpty(downloadUrl) && downloadUrl.contains("com")
                && ApkPackageUtils.isInstallApp(downloadUrl)
                && !SqliteDBMgr.getInstance().isDownloadTask(downloadUrl)
            ) {
                // installed and no download task pending: open the app directly
                PackageUtils.start(this@GameWebActivity, downloadUrl)
            } else {
                // A null or non-numeric gameId such as "12a" becomes 0.
                GameHelper.jumpDetailsAutoDownload(
                    this@GameWebActivity, gameId?.toIntOrNull() ?: 0, 888888)
            }
        }
    }


    companion object {
        //链接
        const val COMMON_URL = "common_url"
        const val TYPE = "type"
        @JvmStatic
        fun jumpWebPage(context: Context?, url: String?, type: Int?) {
            val intent = Intent(context, GameWebActivity::class.java)
            intent.putExtra(COMMON_URL, url)
            intent.putExtra(TYPE, type)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context?.startActivity(intent)
        }
    }

    class ContainerState : PageState()


}
