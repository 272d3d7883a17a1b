/*
 * Binds ExtendFragment to its inflated view. The list and title are looked up and stored in the
 * fragment's fields. The price-explain and confirm views are kept only here, each with a debounced
 * click listener that calls onViewClicked. unbind nulls those fields and removes the two
 * listeners, and a second call throws IllegalStateException.
 */
package com.ld.yunphone.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.yunphone.R;

/**
 * 扩展服务
 */
public class ExtendFragment_ViewBinding implements Unbinder {
    private ExtendFragment target;

    private View viewPriceExplain;
    private View viewSure;

    @UiThread
    public ExtendFragment_ViewBinding(final ExtendFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup is required, so a layout missing any of these ids makes construction throw
        // rather than leave a field null.
        target.rcyExtend = Utils.findRequiredViewAsType(source, R.id.rcy_extend, "field 'rcyExtend'", RecyclerView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.price_explain, "method 'onViewClicked'");
        viewPriceExplain = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sure, "method 'onViewClicked'");
        viewSure = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ExtendFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcyExtend = null;
        target.title = null;

        // Removing the listeners stops the views from holding a reference back to the fragment
        // after unbinding.
        viewPriceExplain.setOnClickListener(null);
        viewPriceExplain = null;
        viewSure.setOnClickListener(null);
        viewSure = null;
    }
}
