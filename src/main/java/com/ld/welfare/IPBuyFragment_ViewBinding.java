/*
 * Butter Knife binding for IPBuyFragment. The constructor looks up, in the inflated source, each
 * view the fragment marks with @BindView and @OnClick, assigns the fields, and routes clicks on
 * fl_more, tv_buy and rl_active_device to onViewClick. unbind reverses this by clearing the
 * fragment's fields and the click listeners, and it may run only once.
 */
package com.ld.welfare;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class IPBuyFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind finds null and throws.
     */
    private IPBuyFragment target;

    /**
     * These three views are kept so unbind can remove the listeners set on them.
     */
    private View viewTvBuy;
    private View viewFlMore;
    private View viewRlActiveDevice;

    public IPBuyFragment_ViewBinding(final IPBuyFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is missing or has another view type, so a
        // layout that drops one of these views fails here at bind time.
        target.contentLl = Utils.findRequiredViewAsType(source, R.id.ip_content_ll, "field 'contentLl'", LinearLayout.class);
        target.tv_active_device = Utils.findRequiredViewAsType(source, R.id.tv_active_device, "field 'tv_active_device'", TextView.class);
        target.rcy_ip_meal = Utils.findRequiredViewAsType(source, R.id.rcy_ip_meal, "field 'rcy_ip_meal'", RecyclerView.class);
        target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.fl_more, "field 'fl_more' and method 'onViewClick'");
        target.fl_more = Utils.castView(view, R.id.fl_more, "field 'fl_more'", FrameLayout.class);
        viewFlMore = view;
        // DebouncingOnClickListener ignores clicks that come right after a handled one, so a quick
        // double tap does not run onViewClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // tv_buy and rl_active_device have no field in the fragment; only their click is bound.
        view = Utils.findRequiredView(source, R.id.tv_buy, "method 'onViewClick'");
        viewTvBuy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_active_device, "method 'onViewClick'");
        viewRlActiveDevice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        IPBuyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped first, so this binding no longer holds the fragment and
        // a repeated call fails on the null check.
        this.target = null;

        target.contentLl = null;
        target.tv_active_device = null;
        target.rcy_ip_meal = null;
        target.tv_number = null;
        target.tv_price = null;
        target.tv_more = null;
        target.fl_more = null;

        viewFlMore.setOnClickListener(null);
        viewFlMore = null;
        viewTvBuy.setOnClickListener(null);
        viewTvBuy = null;
        viewRlActiveDevice.setOnClickListener(null);
        viewRlActiveDevice = null;
    }
}
