/*
 * ButterKnife binding for SearchGiftFragment: the constructor finds the required view rcy_search
 * in the given root, casts it to RecyclerView and stores it in the fragment's rcySearch. unbind
 * clears that field and the target. A second call throws IllegalStateException because the target
 * is already null.
 */
package com.ld.dianquan.function.main.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.dianquan.R;

public class SearchGiftFragment_ViewBinding implements Unbinder {
  private SearchGiftFragment target;

  @UiThread
  public SearchGiftFragment_ViewBinding(SearchGiftFragment target, View source) {
    this.target = target;

    target.rcySearch = Utils.findRequiredViewAsType(source, R.id.rcy_search, "field 'rcySearch'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchGiftFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcySearch = null;
  }
}
