/*
 * Binds the fragment's progressLayout field to the progress_layout view and clears it again on
 * unbind. A second unbind throws IllegalStateException.
 */
package com.ld.yunphone.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.progress.progressactivity.ProgressFrameLayout;
import com.ld.yunphone.R;

public class FreeChangeDevicesRecordFragment_ViewBinding implements Unbinder {
  private FreeChangeDevicesRecordFragment target;

  public FreeChangeDevicesRecordFragment_ViewBinding(FreeChangeDevicesRecordFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the layout lacks this id or the view is not a
    // ProgressFrameLayout.
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", ProgressFrameLayout.class);
  }

  @Override
  public void unbind() {
    FreeChangeDevicesRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressLayout = null;
  }
}
