/*
 * Looks up the group list, refresh layout and progress layout by id and stores them in the
 * fragment. unbind clears the three fields and may be called only once.
 */
package com.ld.yunphone.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.progress.progressactivity.ProgressLinearLayout;
import com.ld.yunphone.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewYunGroupFragment_ViewBinding implements Unbinder {
  private NewYunGroupFragment target;

  /**
   * Each lookup throws an exception naming the field if the id is missing or the view has another
   * type.
   */
  public NewYunGroupFragment_ViewBinding(NewYunGroupFragment target, View source) {
    this.target = target;

    target.rcyGroup = Utils.findRequiredViewAsType(source, R.id.rcy_group, "field 'rcyGroup'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.mProgressLinearLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mProgressLinearLayout'", ProgressLinearLayout.class);
  }

  @Override
  public void unbind() {
    NewYunGroupFragment target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcyGroup = null;
    target.refresh = null;
    target.mProgressLinearLayout = null;
  }
}
