/*
 * Connects the replace/upgrade detail fragment's before and after card images, progress layout and
 * two card-info text views to its inflated layout, and clears them on unbind. The constructor
 * needs a view tree containing all five ids, since each lookup is required. unbind nulls the
 * fields and the stored target, so calling it twice throws IllegalStateException.
 */
package com.ld.yunphone.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.progress.progressactivity.ProgressFrameLayout;
import com.ld.yunphone.R;

public class DeviceReplaceUpgradeDetailRecordFragment_ViewBinding implements Unbinder {
  private DeviceReplaceUpgradeDetailRecordFragment target;

  public DeviceReplaceUpgradeDetailRecordFragment_ViewBinding(
      DeviceReplaceUpgradeDetailRecordFragment target, View source) {
    this.target = target;

    // Each description string names the field in the exception message raised when its id is
    // missing or the view has another type.
    target.imBefore = Utils.findRequiredViewAsType(source, R.id.replace_brefore, "field 'imBefore'", ImageView.class);
    target.imAfter = Utils.findRequiredViewAsType(source, R.id.replace_after, "field 'imAfter'", ImageView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", ProgressFrameLayout.class);
    target.tvBeforeDeviceInfo = Utils.findRequiredViewAsType(source, R.id.before_device_info, "field 'tvBeforeDeviceInfo'", TextView.class);
    target.tvAfterDeviceInfo = Utils.findRequiredViewAsType(source, R.id.after_device_info, "field 'tvAfterDeviceInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceReplaceUpgradeDetailRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBefore = null;
    target.imAfter = null;
    target.progressLayout = null;
    target.tvBeforeDeviceInfo = null;
    target.tvAfterDeviceInfo = null;
  }
}
