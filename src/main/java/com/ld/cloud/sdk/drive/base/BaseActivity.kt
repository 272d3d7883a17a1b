/*
 * Fixes the setup order for subclasses: status bar, layout, then initViews, initData,
 * initListeners, the token-invalid subscription, and finally loadData, so every hook can find
 * views. RxJava subscriptions collected with addDisposable are cleared in onDestroy. A single
 * loading dialog is created on first use and then reused.
 */
package com.ld.cloud.sdk.drive.base

import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ld.cloud.sdk.base.bus.EventBus
import com.ld.cloud.sdk.base.util.StatusBarUtil
import com.ld.cloud.sdk.drive.view.LoadingDialog
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * 网盘页面基类: 布局、状态栏、初始化顺序、加载框和订阅的统一管理
 */
abstract class BaseActivity : AppCompatActivity() {

    private val compositeDisposable by lazy { CompositeDisposable() }
    private var loadingDialog: LoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupStatusBar()
        setContentView(getLayoutResId())
        initViews()
        initData()
        initListeners()
        subscribeTokenInvalid()
        loadData()
    }

    abstract fun getLayoutResId(): Int

    open fun setupStatusBar() {
        // Alpha 0 means opaque white, and light mode turns the status icons dark against it.
        StatusBarUtil.setColor(this, Color.WHITE, 0)
        StatusBarUtil.setLightMode(this)
    }

    open fun initViews() {}

    open fun initData() {}

    open fun initListeners() {}

    open fun loadData() {}

    /**
     * 上传凭证失效时关闭页面
     */
    open fun subscribeTokenInvalid() {
        // Added to the composite, so the subscription ends with the page in onDestroy.
        addDisposable(EventBus.on("event_upload_token_invalid").onEvent { finish() }.subscribe())
    }

    fun addDisposable(disposable: Disposable?) {
        disposable?.let { compositeDisposable.add(it) }
    }

    fun showLoading() {
        // Showing a dialog on a finishing or destroyed activity fails, so this returns early.
        if (isFinishing || isDestroyed) return
        val dialog = loadingDialog ?: LoadingDialog(this).also { loadingDialog = it }
        if (!dialog.isShowing) dialog.show()
    }

    fun dismissLoading() {
        loadingDialog?.dismissSafely()
    }

    override fun onDestroy() {
        loadingDialog?.dismissSafely()
        compositeDisposable.clear()
        super.onDestroy()
    }
}
