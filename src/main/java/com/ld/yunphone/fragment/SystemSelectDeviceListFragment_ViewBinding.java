/*
 * Binds the list and state bar of SystemSelectDeviceListFragment and routes clicks on the state
 * view to onViewClicked. Binding throws if an id is missing or a view has the wrong type. unbind
 * nulls the fields and removes that click listener.
 */
package com.ld.yunphone.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.yunphone.R;

public class SystemSelectDeviceListFragment_ViewBinding implements Unbinder {
    private SystemSelectDeviceListFragment target;
    /**
     * Kept so unbind can detach the click listener, since the fragment has no field for this view.
     */
    private View stateView;

    public SystemSelectDeviceListFragment_ViewBinding(SystemSelectDeviceListFragment target, View source) {
        this.target = target;

        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        target.lyDeviceDate = Utils.findRequiredViewAsType(source, R.id.ly_device_state, "field 'lyDeviceDate'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.state, "method 'onViewClicked'");
        stateView = view;
        // DebouncingOnClickListener collapses rapid repeated clicks, so a fast double tap calls
        // onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SystemSelectDeviceListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.list = null;
        target.lyDeviceDate = null;

        // Clearing the listener drops the reference to the fragment that the click callback holds.
        stateView.setOnClickListener(null);
        stateView = null;
    }
}
