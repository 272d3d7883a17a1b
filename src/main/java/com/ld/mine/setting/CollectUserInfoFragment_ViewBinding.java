/*
 * Connects CollectUserInfoFragment to its inflated layout. The constructor finds the four
 * clickable rows and routes their clicks to target.onViewClicked, and unbind detaches them again.
 * The row views are kept in fields here only so that unbind can clear their listeners; the
 * fragment itself holds no reference to them.
 */
package com.ld.mine.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.mine.R;

public class CollectUserInfoFragment_ViewBinding implements Unbinder {
    private CollectUserInfoFragment target;

    private View accountView;
    private View cardView;
    private View deviceView;
    private View locationView;

    public CollectUserInfoFragment_ViewBinding(final CollectUserInfoFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an exception naming the method if the id is missing from the
        // layout, so a row removed from the layout must also be removed here.
        view = Utils.findRequiredView(source, R.id.rl_collect_user_account, "method 'onViewClicked'");
        accountView = view;
        // DebouncingOnClickListener ignores further clicks that arrive in quick succession, so a
        // double tap does not open two note screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_collect_user_card, "method 'onViewClicked'");
        cardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_collect_user_device, "method 'onViewClicked'");
        deviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_us_location, "method 'onViewClicked'");
        locationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A second call throws because the first call cleared target, so unbind must be called
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;


        accountView.setOnClickListener(null);
        accountView = null;
        cardView.setOnClickListener(null);
        cardView = null;
        deviceView.setOnClickListener(null);
        deviceView = null;
        locationView.setOnClickListener(null);
        locationView = null;
    }
}
