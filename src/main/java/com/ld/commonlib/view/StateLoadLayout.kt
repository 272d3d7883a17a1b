/*
 * A loading placeholder with two modes, chosen by shimmerLoadId. A non-zero layout resource id is
 * inflated into a shimmering skeleton laid over a plain background view. Zero falls back to an
 * animated GIF loaded by Glide into the inflated loading binding. start and stop act on whichever
 * mode the id selects.
 */
package com.ld.commonlib.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerFrameLayout
import com.ld.gamemodel.databinding.StateLoadingBinding
import com.ld.commonlib.utils.isActivityDestroy
import com.ld.gamemodel.R

/**
 * 加载loading 可配置 loading view id骨架屏 默认有旋转gif动画
 */
class StateLoadLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, var shimmerLoadId: Int
) : FrameLayout(context, attrs, defStyleAttr) {
    private val mShimmerFrameLayout by lazy {
        ShimmerFrameLayout(context)
    }
    /**
     * Inflated and attached to this layout only on first access, which happens in start or stop in
     * GIF mode; in shimmer mode it is never created.
     */
    private val mViewBind by lazy {
        StateLoadingBinding.inflate(LayoutInflater.from(context), this, true)
    }

    init {
        // FrameLayout draws children in the order they are added, so the background view goes in
        // first and sits under the shimmer skeleton.
        if (shimmerLoadId!=0) {
            // The highlight sweeps for 2000 ms with no delay between repeats, at full base and
            // highlight alpha.
            mShimmerFrameLayout.setShimmer(
                Shimmer.ColorHighlightBuilder()
                .setBaseColor(ContextCompat.getColor(context, R.color.C_292A2E_5per))
                .setHighlightColor(Color.WHITE)
                .setDuration(2000)
                .setRepeatDelay(0)
                .setBaseAlpha(1f)
                .setHighlightAlpha(1f)
                .setAutoStart(true)
                .build()
        )

        val viewBack = View(context)
        viewBack.setBackgroundColor(ContextCompat.getColor(context, R.color.C_F5F5F7))
            addView(viewBack)
        // The skeleton is inflated with the shimmer frame as parent for its layout params but
        // without attaching it, then added explicitly.
        mShimmerFrameLayout.addView(
            LayoutInflater.from(context).inflate(shimmerLoadId, mShimmerFrameLayout, false)
        )
        addView(mShimmerFrameLayout)
    }
    }

    fun start() {
        if (shimmerLoadId!=0) {
            mShimmerFrameLayout.startShimmer()
        } else {
            // Glide.with on the view ties the GIF request to the lifecycle of the view's host.
            Glide.with(mViewBind.ivGif).asGif().load(R.drawable.base_loading).into(mViewBind.ivGif)
        }
    }

    fun stop() {
        if (shimmerLoadId!=0) {
            mShimmerFrameLayout.stopShimmer()
        } else {
            // Glide rejects requests for a destroyed activity, so clearing is skipped once the
            // activity is gone.
            if (!context.isActivityDestroy()) {
                Glide.with(context).clear(mViewBind.ivGif)
            }
        }
    }
}
