/*
 * Looks up the duration label, device list, refresh layout and progress layout in
 * DurationChangeFragment's inflated view and stores them in its fields. No click listeners are
 * bound here, so unbind only nulls those fields, and a second unbind throws IllegalStateException.
 */
package com.ld.yunphone.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.progress.progressactivity.ProgressFrameLayout;
import com.ld.yunphone.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DurationChangeFragment_ViewBinding implements Unbinder {
  private DurationChangeFragment target;

  public DurationChangeFragment_ViewBinding(DurationChangeFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the requested type, so a
    // layout mismatch shows up at bind time.
    target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
    target.rcyChange = Utils.findRequiredViewAsType(source, R.id.rcy_change, "field 'rcyChange'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.mProgressFrameLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mProgressFrameLayout'", ProgressFrameLayout.class);
  }

  @Override
  public void unbind() {
    DurationChangeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.duration = null;
    target.rcyChange = null;
    target.refresh = null;
    target.mProgressFrameLayout = null;
  }
}
