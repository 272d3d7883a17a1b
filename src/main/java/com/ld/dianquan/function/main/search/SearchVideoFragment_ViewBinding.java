/*
 * ButterKnife binding for SearchVideoFragment: the constructor finds the required view
 * rcy_search_video in the given root, casts it to RecyclerView and stores it in the fragment's
 * rcySearchVideo. unbind clears that field and the target. Calling it twice throws
 * IllegalStateException.
 */
package com.ld.dianquan.function.main.search;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.dianquan.R;

public class SearchVideoFragment_ViewBinding implements Unbinder {
  private SearchVideoFragment target;

  @UiThread
  public SearchVideoFragment_ViewBinding(SearchVideoFragment target, View source) {
    this.target = target;

    target.rcySearchVideo = Utils.findRequiredViewAsType(source, R.id.rcy_search_video, "field 'rcySearchVideo'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcySearchVideo = null;
  }
}
