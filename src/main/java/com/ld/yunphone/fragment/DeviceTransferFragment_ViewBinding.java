/*
 * Wires the transfer and history rows of DeviceTransferFragment's layout to its onViewClicked
 * handler. Both views are kept so unbind can remove their listeners; the fragment itself holds no
 * view fields. A second unbind throws.
 */
package com.ld.yunphone.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.yunphone.R;

public class DeviceTransferFragment_ViewBinding implements Unbinder {
  private DeviceTransferFragment target;

  private View viewTransfer;

  private View viewHistory;

  public DeviceTransferFragment_ViewBinding(final DeviceTransferFragment target, View source) {
    this.target = target;

    View view;
    // Both rows share one handler, which branches on the view's id.
    view = Utils.findRequiredView(source, R.id.Rl_transfer, "method 'onViewClicked'");
    this.viewTransfer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.Rl_history, "method 'onViewClicked'");
    this.viewHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceTransferFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners drops the references from the views back to the fragment.
    viewTransfer.setOnClickListener(null);
    viewTransfer = null;
    viewHistory.setOnClickListener(null);
    viewHistory = null;
  }
}
