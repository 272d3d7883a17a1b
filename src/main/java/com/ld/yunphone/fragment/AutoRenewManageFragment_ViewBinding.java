/*
 * Connects AutoRenewManageFragment's progressLayout field to the view with id progress_layout
 * under the given root, and fails if that view is missing or of another type. unbind clears the
 * field and nulls target, so a second unbind call throws IllegalStateException.
 */
package com.ld.yunphone.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.progress.progressactivity.ProgressFrameLayout;
import com.ld.yunphone.R;

public class AutoRenewManageFragment_ViewBinding implements Unbinder {
  private AutoRenewManageFragment target;

  public AutoRenewManageFragment_ViewBinding(AutoRenewManageFragment target, View source) {
    this.target = target;

    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", ProgressFrameLayout.class);
  }

  @Override
  public void unbind() {
    AutoRenewManageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressLayout = null;
  }
}
