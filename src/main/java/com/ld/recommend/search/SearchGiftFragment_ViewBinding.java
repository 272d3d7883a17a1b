/*
 * Looks up the rcySearch RecyclerView of a SearchGiftFragment in the inflated root view and
 * assigns it, and unbind clears that reference again. The target is nulled on the first unbind, so
 * a second call throws IllegalStateException.
 */
package com.ld.recommend.search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.recommend.R;

public class SearchGiftFragment_ViewBinding implements Unbinder {
  private SearchGiftFragment target;

  public SearchGiftFragment_ViewBinding(SearchGiftFragment target, View source) {
    this.target = target;

    target.rcySearch = Utils.findRequiredViewAsType(source, R.id.rcy_search, "field 'rcySearch'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchGiftFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcySearch = null;
  }
}
