/*
 * Binds the three views a ChangeGroupFragment uses (its list, its pull-to-refresh container and
 * its progress layout) by looking each one up in the given root view, and clears them again on
 * unbind.
 */
package com.ld.yunphone.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.progress.progressactivity.ProgressFrameLayout;
import com.ld.yunphone.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChangeGroupFragment_ViewBinding implements Unbinder {
  private ChangeGroupFragment target;

  public ChangeGroupFragment_ViewBinding(ChangeGroupFragment target, View source) {
    this.target = target;

    target.rcyChange = Utils.findRequiredViewAsType(source, R.id.rcy_change, "field 'rcyChange'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.mProgressFrameLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mProgressFrameLayout'", ProgressFrameLayout.class);
  }

  @Override
  public void unbind() {
    ChangeGroupFragment target = this.target;
    // Unbinding twice fails fast here, because target is cleared before the fields and a second
    // call finds it null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcyChange = null;
    target.refresh = null;
    target.mProgressFrameLayout = null;
  }
}
