/*
 * Shows a looping APNG loaded from the app assets as a pull-to-refresh header. The animation
 * starts as soon as the view is built and again when each refresh's start animator runs. It stops
 * when the refresh state changes to RefreshFinish, and the drag, release and color callbacks leave
 * it untouched.
 */
package com.ld.phonestore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.loader.AssetStreamLoader;
import com.ld.gamemodel.R;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

/**
 * Refresh header that plays an APNG asset while refreshing; implements the refresh library's
 * header interface RefreshHeader.
 */
public class ApngRefreshHeader extends LinearLayoutCompat implements RefreshHeader {
    private APNGDrawable mApngDrawable;

    public ApngRefreshHeader(Context context) {
        this(context, null);
    }

    public ApngRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ApngRefreshHeader(Context context, AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setGravity(Gravity.CENTER);
        // Inflated with no parent, so the header view is added with this layout's default layout
        // params.
        View view = inflate(getContext(), R.layout.header_apng_refresh, null);
        ImageView imageView = view.findViewById(R.id.image);
        mApngDrawable = new APNGDrawable(new AssetStreamLoader(getContext(), "apng/refresh_loading.png"));
        imageView.setImageDrawable(mApngDrawable);
        // Started at construction, so the header already animates while it is being pulled, before
        // onStartAnimator runs.
        mApngDrawable.start();
        addView(view);
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate moves the header together with the content as it is pulled.
        return SpinnerStyle.Translate;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }


    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {}

    @Override
    public void onMoving(boolean isDragging, float percent, int offset,
                         int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int extendHeight) {
        mApngDrawable.start();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // Returns 0, so the refresh layout adds no delay after finishing.
        return 0;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Only RefreshFinish stops the drawable; onStartAnimator restarts it for the next refresh.
        if(newState== RefreshState.RefreshFinish){
            mApngDrawable.stop();
        }
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {}

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {}

    @NonNull
    @Override
    public View getView() {
        // The header itself is the view that the refresh layout places.
        return this;
    }

    /**
     * Colors passed in by the refresh layout are ignored, so the asset's own colors always show.
     */
    @Override
    public void setPrimaryColors(int... colors) {
    }
}
