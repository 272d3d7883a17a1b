/*
 * Connects DownLoadMannagerFragment to its layout. The constructor finds the required TabLayout
 * and ViewPager in the inflated view and stores them in the fragment, and unbind sets both fields
 * back to null.
 */
package com.ld.dianquan.function.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.dianquan.R;

public class DownLoadMannagerFragment_ViewBinding implements Unbinder {
  private DownLoadMannagerFragment target;

  @UiThread
  public DownLoadMannagerFragment_ViewBinding(DownLoadMannagerFragment target, View source) {
    this.target = target;

    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownLoadMannagerFragment target = this.target;
    // Clearing target before the fields makes any second unbind call throw instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab = null;
    target.viewpager = null;
  }
}
