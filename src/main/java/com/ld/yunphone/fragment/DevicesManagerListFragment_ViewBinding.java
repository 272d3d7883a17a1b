/*
 * Assigns DevicesManagerListFragment's list RecyclerView from the inflated layout and nulls it on
 * unbind; a second unbind throws IllegalStateException.
 */
package com.ld.yunphone.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.yunphone.R;

public class DevicesManagerListFragment_ViewBinding implements Unbinder {
  private DevicesManagerListFragment target;

  public DevicesManagerListFragment_ViewBinding(DevicesManagerListFragment target, View source) {
    this.target = target;

    // Fails at bind time if the layout has no view with this id or that view is not a
    // RecyclerView.
    target.rcyDevice = Utils.findRequiredViewAsType(source, R.id.list, "field 'rcyDevice'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DevicesManagerListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcyDevice = null;
  }
}
