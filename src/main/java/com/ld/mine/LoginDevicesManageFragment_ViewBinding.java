/*
 * Binds the rv_device_manage RecyclerView into LoginDevicesManageFragment's field when
 * constructed, and clears that field in unbind. A second unbind call throws IllegalStateException.
 */
package com.ld.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LoginDevicesManageFragment_ViewBinding implements Unbinder {
  private LoginDevicesManageFragment target;

  public LoginDevicesManageFragment_ViewBinding(LoginDevicesManageFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view is not a RecyclerView.
    target.rvDeviceManage = Utils.findRequiredViewAsType(source, R.id.rv_device_manage, "field 'rvDeviceManage'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LoginDevicesManageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDeviceManage = null;
  }
}
