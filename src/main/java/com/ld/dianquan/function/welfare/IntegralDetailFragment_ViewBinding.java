/*
 * Connects IntegralDetailFragment's rcyGold field to the inflated layout and clears it on unbind.
 * The fragment is held as target until then, and a repeated unbind throws IllegalStateException.
 */
package com.ld.dianquan.function.welfare;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.dianquan.R;

public class IntegralDetailFragment_ViewBinding implements Unbinder {
  private IntegralDetailFragment target;

  @UiThread
  public IntegralDetailFragment_ViewBinding(IntegralDetailFragment target, View source) {
    this.target = target;

    // Assigns rcyGold from source using the rcy_gold id and a field description for the lookup.
    target.rcyGold = Utils.c(source, R.id.rcy_gold, "field 'rcyGold'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralDetailFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes any second unbind fail at the null check above.
    this.target = null;

    target.rcyGold = null;
  }
}
