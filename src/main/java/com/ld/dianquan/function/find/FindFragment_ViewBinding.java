/*
 * Binds FindFragment's annotated fields to views found in the inflated layout and wires its click
 * handlers, failing fast if a required view is missing or has the wrong type. The search and
 * download views both route to onViewClicked(View), which switches on the view id, while the more
 * view routes to the no-argument overload. unbind reverses all of it and may only run once per
 * binding.
 */
package com.ld.dianquan.function.find;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.dianquan.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class FindFragment_ViewBinding implements Unbinder {
  private FindFragment target;

  /**
   * Kept so unbind can detach the click listeners installed on these views.
   */
  private View searchView;
  private View downloadView;
  private View moreView;

  @UiThread
  public FindFragment_ViewBinding(final FindFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onViewClicked'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", ImageView.class);
    searchView = view;
    // The debouncing listener drops rapid repeat clicks before calling the fragment's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.download, "field 'download' and method 'onViewClicked'");
    target.download = Utils.castView(view, R.id.download, "field 'download'", ImageView.class);
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.idFlowlayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'idFlowlayout'", TagFlowLayout.class);
    target.rcyFind = Utils.findRequiredViewAsType(source, R.id.rcy_find, "field 'rcyFind'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.more, "field 'more' and method 'onViewClicked'");
    target.more = Utils.castView(view, R.id.more, "field 'more'", TextView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindFragment target = this.target;
    // A second unbind throws, since target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search = null;
    target.download = null;
    target.idFlowlayout = null;
    target.rcyFind = null;
    target.more = null;
    target.refresh = null;

    // Listeners are removed as well as the field references, so the views no longer call into the
    // released fragment.
    searchView.setOnClickListener(null);
    searchView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
