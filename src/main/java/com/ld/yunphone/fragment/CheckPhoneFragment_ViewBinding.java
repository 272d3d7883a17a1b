/*
 * Wires the fragment's three annotated views: the constructor looks each one up by id in the
 * inflated layout and assigns it to the fragment's field, and unbind sets those fields back to
 * null.
 */
package com.ld.yunphone.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.yunphone.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CheckPhoneFragment_ViewBinding implements Unbinder {
    private CheckPhoneFragment target;

    public CheckPhoneFragment_ViewBinding(CheckPhoneFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has the
        // wrong type, naming the field in the message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_phone_list, "field 'mRecyclerView'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    }

    @Override
    public void unbind() {
        CheckPhoneFragment target = this.target;
        // Setting target to null makes a second unbind throw instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.refresh = null;
        target.iv_back = null;
    }
}
