/*
 * Binds the card type list, the pay button and the progress layout into the fragment, and routes
 * pay clicks to onViewClicked through a debounced listener. unbind nulls the fragment's fields and
 * removes the listener; calling it a second time throws.
 */
package com.ld.yunphone.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.progress.progressactivity.ProgressFrameLayout;
import com.ld.yunphone.R;

public class YunSelectCardTypeFragment_ViewBinding implements Unbinder {
    private YunSelectCardTypeFragment target;

    /**
     * Kept only so unbind can remove the pay button's listener.
     */
    private View viewPay;

    public YunSelectCardTypeFragment_ViewBinding(final YunSelectCardTypeFragment target, View source) {
        this.target = target;

        View view;
        target.rcy_game = Utils.findRequiredViewAsType(source, R.id.rcy_game, "field 'rcy_game'", RecyclerView.class);
        // One lookup serves both the pay field and its click handler.
        view = Utils.findRequiredView(source, R.id.pay, "field 'pay' and method 'onViewClicked'");
        target.pay = Utils.castView(view, R.id.pay, "field 'pay'", TextView.class);
        viewPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mProgressFrameLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mProgressFrameLayout'", ProgressFrameLayout.class);
    }

    @Override
    public void unbind() {
        YunSelectCardTypeFragment target = this.target;
        // Detects a repeated unbind, since the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcy_game = null;
        target.pay = null;
        target.mProgressFrameLayout = null;

        // Removing the listener drops the view's reference to the fragment before the binding
        // forgets the view.
        viewPay.setOnClickListener(null);
        viewPay = null;
    }
}
