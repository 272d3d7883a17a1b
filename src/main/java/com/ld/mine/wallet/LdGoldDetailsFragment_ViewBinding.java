/*
 * Connects LdGoldDetailsFragment's rcyGold field to the rcy_gold view under the given root,
 * failing if that view is missing or is not a RecyclerView. unbind clears the field again and may
 * run only once.
 */
package com.ld.mine.wallet;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.mine.R;

public class LdGoldDetailsFragment_ViewBinding implements Unbinder {
  private LdGoldDetailsFragment target;

  public LdGoldDetailsFragment_ViewBinding(LdGoldDetailsFragment target, View source) {
    this.target = target;

    target.rcyGold = Utils.findRequiredViewAsType(source, R.id.rcy_gold, "field 'rcyGold'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LdGoldDetailsFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcyGold = null;
  }
}
