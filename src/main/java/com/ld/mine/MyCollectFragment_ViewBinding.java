/*
 * Looks up the collection screen's list and refresh layout by id and stores them on the fragment,
 * then clears both fields on unbind. A second unbind throws, because the target is dropped before
 * the fields are cleared.
 */
package com.ld.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MyCollectFragment_ViewBinding implements Unbinder {
  private MyCollectFragment target;

  public MyCollectFragment_ViewBinding(MyCollectFragment target, View source) {
    this.target = target;

    target.rcyCollect = Utils.findRequiredViewAsType(source, R.id.rcy_collect, "field 'rcyCollect'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyCollectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any later call fail the check above.
    this.target = null;

    target.rcyCollect = null;
    target.refresh = null;
  }
}
