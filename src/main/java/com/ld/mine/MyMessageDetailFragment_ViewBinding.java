/*
 * Binds the rcy_message RecyclerView into MyMessageDetailFragment's rcyMessage field when
 * constructed, and clears it in unbind.
 */
package com.ld.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MyMessageDetailFragment_ViewBinding implements Unbinder {
  private MyMessageDetailFragment target;

  public MyMessageDetailFragment_ViewBinding(MyMessageDetailFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a RecyclerView.
    target.rcyMessage = Utils.findRequiredViewAsType(source, R.id.rcy_message, "field 'rcyMessage'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyMessageDetailFragment target = this.target;
    // Calling unbind twice throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcyMessage = null;
  }
}
