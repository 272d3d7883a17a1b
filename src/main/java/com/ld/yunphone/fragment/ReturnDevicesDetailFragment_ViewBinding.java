/*
 * Binds ReturnDevicesDetailFragment's order id text, phone text and device list, and nulls the
 * same three fields on unbind. Binding throws if any of the ids is missing or belongs to a view of
 * another type.
 */
package com.ld.yunphone.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.yunphone.R;

public class ReturnDevicesDetailFragment_ViewBinding implements Unbinder {
    private ReturnDevicesDetailFragment target;

    public ReturnDevicesDetailFragment_ViewBinding(ReturnDevicesDetailFragment target, View source) {
        this.target = target;

        target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'tvPhone'", TextView.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // target is cleared before the fields, so a second unbind ends in an exception rather than
        // passing unnoticed.
        ReturnDevicesDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvOrderId = null;
        target.tvPhone = null;
        target.list = null;
    }
}
