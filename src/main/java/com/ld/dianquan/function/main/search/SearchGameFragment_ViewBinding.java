/*
 * Looks up the required rcy_search RecyclerView in the fragment's root view and stores it in
 * rcySearch; unbind clears that field and throws if called again, because the first call nulls the
 * target.
 */
package com.ld.dianquan.function.main.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.dianquan.R;

public class SearchGameFragment_ViewBinding implements Unbinder {
  private SearchGameFragment target;

  @UiThread
  public SearchGameFragment_ViewBinding(SearchGameFragment target, View source) {
    this.target = target;

    target.rcySearch = Utils.findRequiredViewAsType(source, R.id.rcy_search, "field 'rcySearch'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchGameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcySearch = null;
  }
}
