/*
 * Connects NewFindFragment's annotated fields to the views in its layout and routes clicks on the
 * four tiles to its onViewClicked. The constructor looks up each required view by id under the
 * source root, casts it to the field's type and assigns it. It also keeps the clickable views so
 * their listeners can be removed later. unbind reverses all of this once, nulling the fragment's
 * fields and the listeners; a second call throws.
 */
package com.ld.dianquan.function.welfare;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.dianquan.R;
import com.ruffian.library.widget.RRelativeLayout;

public class NewFindFragment_ViewBinding implements Unbinder {
    private NewFindFragment target;

    /**
     * Kept only so unbind can clear their click listeners.
     */
    private View signView;
    private View integralView;
    private View taskView;
    private View storeView;

    @UiThread
    public NewFindFragment_ViewBinding(final NewFindFragment target, View source) {
        this.target = target;

        target.rcyActivity = Utils.findRequiredViewAsType(source, R.id.rcy_activity, "field 'rcyActivity'", RecyclerView.class);
        target.textSign = Utils.findRequiredViewAsType(source, R.id.text_sign, "field 'textSign'", TextView.class);
        // Each tile is looked up once and serves both the field and the click listener; the
        // description string names both for the error raised when the view is missing.
        View view = Utils.findRequiredView(source, R.id.sign, "field 'sign' and method 'onViewClicked'");
        target.sign = Utils.castView(view, R.id.sign, "field 'sign'", RRelativeLayout.class);
        signView = view;
        // The debouncing listener ignores clicks that arrive in quick succession, so a double tap
        // on a tile triggers onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.textIntegral = Utils.findRequiredViewAsType(source, R.id.text_integral, "field 'textIntegral'", TextView.class);
        view = Utils.findRequiredView(source, R.id.integral, "field 'integral' and method 'onViewClicked'");
        target.integral = Utils.castView(view, R.id.integral, "field 'integral'", RRelativeLayout.class);
        integralView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.textTask = Utils.findRequiredViewAsType(source, R.id.text_task, "field 'textTask'", TextView.class);
        view = Utils.findRequiredView(source, R.id.task, "field 'task' and method 'onViewClicked'");
        target.task = Utils.castView(view, R.id.task, "field 'task'", RRelativeLayout.class);
        taskView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.textStore = Utils.findRequiredViewAsType(source, R.id.text_store, "field 'textStore'", TextView.class);
        view = Utils.findRequiredView(source, R.id.store, "field 'store' and method 'onViewClicked'");
        target.store = Utils.castView(view, R.id.store, "field 'store'", RRelativeLayout.class);
        storeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rcyRecommend = Utils.findRequiredViewAsType(source, R.id.rcy_recommend, "field 'rcyRecommend'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewFindFragment target = this.target;
        // Nulling target first makes a second unbind fail fast instead of touching fields that are
        // already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcyActivity = null;
        target.textSign = null;
        target.sign = null;
        target.textIntegral = null;
        target.integral = null;
        target.textTask = null;
        target.task = null;
        target.textStore = null;
        target.store = null;
        target.rcyRecommend = null;
        target.refresh = null;

        // Removing the listeners drops the views' references to the anonymous classes, which hold
        // the fragment.
        signView.setOnClickListener(null);
        signView = null;
        integralView.setOnClickListener(null);
        integralView = null;
        taskView.setOnClickListener(null);
        taskView = null;
        storeView.setOnClickListener(null);
        storeView = null;
    }
}
