/*
 * Looks up the required rcy_search RecyclerView in the fragment's root view and stores it in
 * rcySearch; unbind clears that field and throws if called again, because the first call nulls the
 * target.
 */
package com.ld.dianquan.function.main.search;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.dianquan.R;

public class SearchArcitleFragment_ViewBinding implements Unbinder {
  private SearchArcitleFragment target;

  @UiThread
  public SearchArcitleFragment_ViewBinding(SearchArcitleFragment target, View source) {
    this.target = target;

    target.rcySearch = Utils.findRequiredViewAsType(source, R.id.rcy_search, "field 'rcySearch'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchArcitleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcySearch = null;
  }
}
