/*
 * Binds ChangeDeviceFragment's change button and device list to the layout, and routes the
 * button's clicks to onViewClicked(View) through a debouncing listener. unbind clears the fields
 * and the listener exactly once; any later call throws IllegalStateException.
 */
package com.ld.yunphone.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.yunphone.R;

public class ChangeDeviceFragment_ViewBinding implements Unbinder {
  private ChangeDeviceFragment target;

  private View viewImmediatelyChange;

  public ChangeDeviceFragment_ViewBinding(final ChangeDeviceFragment target, View source) {
    this.target = target;

    View view;
    // The button is looked up once, stored as a field, and kept in viewImmediatelyChange so its
    // listener can be detached.
    view = Utils.findRequiredView(source, R.id.btn_immediately_change, "field 'btnImmediatelyChange' and method 'onViewClicked'");
    target.btnImmediatelyChange = Utils.castView(view, R.id.btn_immediately_change, "field 'btnImmediatelyChange'", TextView.class);
    viewImmediatelyChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The lookup fails at bind time if rv_device is absent or is not a RecyclerView.
    target.rvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rvDevice'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChangeDeviceFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnImmediatelyChange = null;
    target.rvDevice = null;

    viewImmediatelyChange.setOnClickListener(null);
    viewImmediatelyChange = null;
  }
}
