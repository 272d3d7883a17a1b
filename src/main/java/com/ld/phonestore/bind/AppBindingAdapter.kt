/*
 * Provides data-binding adapters that let layout attributes set a refresh listener, a RecyclerView
 * adapter, its models and a header, load images into an ImageView through GlideUtils, and style an
 * RFrameLayout's corners and background. The binding framework calls each static method when the
 * bound attribute's value changes. None of the methods keeps state of its own, so every call acts
 * only on the view it is given.
 */
package com.ld.phonestore.bind

import android.widget.ImageView
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.models
import com.ld.commonlib.utils.GlideUtils
import com.ruffian.library.widget.RFrameLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

object AppBindingAdapter {

    @JvmStatic
    @BindingAdapter(value = ["onRefresh"], requireAll = false)
    fun onRefresh(smartRefreshLayout: SmartRefreshLayout, onRefresh: OnRefreshListener) {
        smartRefreshLayout.setOnRefreshListener(onRefresh)
    }

    @BindingAdapter(value = ["adapter"], requireAll = false)
    @JvmStatic
    fun setAdapter(recyclerView: RecyclerView, adapter: RecyclerView.Adapter<*>) {
        recyclerView.adapter = adapter
    }

    @JvmStatic
    @BindingAdapter("imageGameIconUrl")
    fun imageGameIconUrl(view: ImageView, url: String) {
        GlideUtils.displayGameImage(url, view)
    }

    @JvmStatic
    @BindingAdapter("imageCircularIconUrl")
    fun imageCircularIconUrl(view: ImageView, url: String) {
        GlideUtils.displayRiOvalImage(url, view)
    }

    @JvmStatic
    @BindingAdapter("imageCoverUrl")
    fun imageCoverUrl(view: ImageView, url: String) {
        GlideUtils.displayImage(url, view)
    }


    @JvmStatic
    @BindingAdapter("headImage")
    fun headImage(view: ImageView, url: String?) {
        // Only this image adapter declares a nullable url. The other image adapters take a
        // non-null String.
        GlideUtils.displayImageHasDefaultHeader(url, view)
    }


    @JvmStatic
    @BindingAdapter("setModels")
    fun setModels(view: RecyclerView, models: List<Any?>?) {
        view.models = models
    }

    @BindingAdapter("setHeader")
    @JvmStatic
    fun setHeader(view: RecyclerView, headerModel: Any?) {
        // 只在还没有头部时添加
        if (headerModel != null && view.bindingAdapter.headerCount == 0) {
            // The binding calls this again whenever the bound value changes. Because of the
            // header-count check, a later, different headerModel is ignored rather than replacing
            // the first one.
            view.bindingAdapter.addHeader(headerModel)
        }
    }

    @BindingAdapter("setCornerRadiusTopRight")
    @JvmStatic
    fun setCornerRadiusTopRight(view: RFrameLayout, dp: Int) {
        // The dp value is scaled by screen density to get pixels. For example, 8 dp at density 2.0
        // becomes 16.0f px.
        val px = dp * view.context.resources.displayMetrics.density
        view.helper.setCornerRadiusTopRight(px)
    }

    @BindingAdapter("setCornerRadiusBottomRight")
    @JvmStatic
    fun setCornerRadiusBottomRight(view: RFrameLayout, dp: Int) {
        val px = dp * view.context.resources.displayMetrics.density
        view.helper.setCornerRadiusBottomRight(px)
    }

    @BindingAdapter("setBackgroundNormal")
    @JvmStatic
    fun setBackgroundNormal(view: RFrameLayout, color: Int) {
        // Unlike the corner adapters, the color value is passed through unscaled.
        view.helper.setBackgroundColorNormal(color)
    }
}
