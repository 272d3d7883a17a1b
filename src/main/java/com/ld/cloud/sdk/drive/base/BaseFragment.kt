/*
 * Inflates the layout and runs initViews, initData, initViewObservable and subscribeCancelEvent
 * each time the view is created. loadData runs in onViewCreated when lazy loading is off,
 * otherwise on the first onResume. The loaded flag is never reset.
 */
package com.ld.cloud.sdk.drive.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * 网盘页面碎片基类: isLazyLoad 时 loadData 推迟到首次可见
 */
abstract class BaseFragment(private val isLazyLoad: Boolean = true) : Fragment() {

    private val compositeDisposable by lazy { CompositeDisposable() }
    private var loaded = false

    abstract fun getLayoutResId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutResId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initData()
        initViewObservable()
        subscribeCancelEvent()
        // This branch ignores loaded. A non-lazy fragment therefore reloads every time its view is
        // recreated, while a lazy one loads once per instance.
        if (!isLazyLoad) {
            loaded = true
            loadData()
        }
    }

    override fun onResume() {
        super.onResume()
        if (!loaded) {
            loaded = true
            loadData()
        }
    }

    /**
     * Null before the view is created and after it is destroyed.
     */
    fun findView(id: Int): View? = view?.findViewById(id)

    open fun initViews() {}

    open fun initData() {}

    open fun initViewObservable() {}

    open fun subscribeCancelEvent() {}

    open fun loadData() {}

    fun addDisposable(disposable: Disposable?) {
        disposable?.let { compositeDisposable.add(it) }
    }

    /**
     * Does nothing unless the host activity is a BaseActivity.
     */
    fun showLoading() {
        (activity as? BaseActivity)?.showLoading()
    }

    fun dismissLoading() {
        (activity as? BaseActivity)?.dismissLoading()
    }

    override fun onDestroy() {
        // Cleared in onDestroy rather than onDestroyView, so subscriptions outlive a recreated
        // view.
        compositeDisposable.clear()
        super.onDestroy()
    }
}
