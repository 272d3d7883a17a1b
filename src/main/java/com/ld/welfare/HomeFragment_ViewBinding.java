/*
 * Binds HomeFragment's rcyHome and refresh fields to the rcy_home and refresh views.
 * Utils.findRequiredViewAsType fails if either view is missing or has another type. unbind nulls
 * both fields and the target, so a second call throws IllegalStateException.
 */
package com.ld.welfare;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.rcyHome = Utils.findRequiredViewAsType(source, R.id.rcy_home, "field 'rcyHome'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcyHome = null;
    target.refresh = null;
  }
}
