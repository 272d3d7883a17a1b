/*
 * Connects FilterDeviceDialog's five annotated view members to views found in the dialog's layout,
 * and unbind sets them back to null; a second unbind throws.
 */
package com.ld.yunphone.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.yunphone.R;

public class FilterDeviceDialog_ViewBinding implements Unbinder {
  private FilterDeviceDialog target;

  @UiThread
  public FilterDeviceDialog_ViewBinding(FilterDeviceDialog target) {
    // Uses the dialog window's decor view as the search root, so the layout must already be
    // inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FilterDeviceDialog_ViewBinding(FilterDeviceDialog target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has a different type, naming the member
    // in the error message.
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.close, "field 'imgClose'", ImageView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.sure, "field 'tvSure'", TextView.class);
    target.rgGroup = Utils.findRequiredViewAsType(source, R.id.rg_group, "field 'rgGroup'", RadioGroup.class);
    target.listDeviceState = Utils.findRequiredViewAsType(source, R.id.list_device_state, "field 'listDeviceState'", RecyclerView.class);
    target.listDeviceSort = Utils.findRequiredViewAsType(source, R.id.list_device_sort, "field 'listDeviceSort'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterDeviceDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail with the exception above.
    this.target = null;

    target.imgClose = null;
    target.tvSure = null;
    target.rgGroup = null;
    target.listDeviceState = null;
    target.listDeviceSort = null;
  }
}
