/*
 * Binds the fragment's single RecyclerView by id and clears it again on unbind, which may run only
 * once.
 */
package com.ld.welfare;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class IntegralDetailFragment_ViewBinding implements Unbinder {
  private IntegralDetailFragment target;

  public IntegralDetailFragment_ViewBinding(IntegralDetailFragment target, View source) {
    this.target = target;

    target.rcyGold = Utils.findRequiredViewAsType(source, R.id.rcy_gold, "field 'rcyGold'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    IntegralDetailFragment target = this.target;
    // this.target is nulled first, so a repeated call hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcyGold = null;
  }
}
