/*
 * Binds ChangeDeviceRecordFragment's tab indicator and pager to the layout, and nulls them in
 * unbind. A second unbind throws IllegalStateException.
 */
package com.ld.yunphone.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.yunphone.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ChangeDeviceRecordFragment_ViewBinding implements Unbinder {
  private ChangeDeviceRecordFragment target;

  public ChangeDeviceRecordFragment_ViewBinding(ChangeDeviceRecordFragment target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing or has the wrong type.
    target.deviceTab = Utils.findRequiredViewAsType(source, R.id.device_tab, "field 'deviceTab'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ChangeDeviceRecordFragment target = this.target;
    // A null target shows that unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceTab = null;
    target.viewPager = null;
  }
}
