/*
 * Binds IpTypeFragment to its inflated view. The all checkbox and the renew button are stored in
 * the fragment's fields, and both route debounced clicks to onViewClicked. The device list is
 * stored without a listener. unbind clears the three fields and the two listeners, and throws
 * IllegalStateException if called again.
 */
package com.ld.yunphone.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.yunphone.R;
import com.ruffian.library.widget.RCheckBox;
import com.ruffian.library.widget.RTextView;

/**
 * 功能： IP类型  <br>
 */
public class IpTypeFragment_ViewBinding implements Unbinder {
    private IpTypeFragment target;

    private View viewCheckAll;
    private View viewRenew;

    @UiThread
    public IpTypeFragment_ViewBinding(final IpTypeFragment target, View source) {
        this.target = target;

        View view;
        // The view is looked up once and used both for the field and for the listener. Casting
        // throws if the view is not an RCheckBox.
        view = Utils.findRequiredView(source, R.id.check_all, "field 'checkAll' and method 'onViewClicked'");
        target.checkAll = Utils.castView(view, R.id.check_all, "field 'checkAll'", RCheckBox.class);
        viewCheckAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.renew, "field 'renew' and method 'onViewClicked'");
        target.renew = Utils.castView(view, R.id.renew, "field 'renew'", RTextView.class);
        viewRenew = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The list gets no click binding here; row taps are handled by the adapter listener set in
        // configViews.
        target.rcyRenew = Utils.findRequiredViewAsType(source, R.id.rcy_renew, "field 'rcyRenew'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IpTypeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.checkAll = null;
        target.renew = null;
        target.rcyRenew = null;

        // The listeners are removed so the checkbox and button stop calling into the fragment once
        // it is unbound.
        viewCheckAll.setOnClickListener(null);
        viewCheckAll = null;
        viewRenew.setOnClickListener(null);
        viewRenew = null;
    }
}
