/*
 * Connects PayRecordFragment's rcyPay field to the rcy_pay view and clears it in unbind.
 * ButterKnife's findRequiredViewAsType throws if the view is missing or of another type.
 */
package com.ld.yunphone.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.yunphone.R;

public class PayRecordFragment_ViewBinding implements Unbinder {
    private PayRecordFragment target;

    public PayRecordFragment_ViewBinding(PayRecordFragment target, View source) {
        this.target = target;

        target.rcyPay = Utils.findRequiredViewAsType(source, R.id.rcy_pay, "field 'rcyPay'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PayRecordFragment target = this.target;
        // A second unbind fails here because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcyPay = null;
    }
}
