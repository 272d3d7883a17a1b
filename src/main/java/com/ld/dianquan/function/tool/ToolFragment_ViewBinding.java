/*
 * Ties ToolFragment's annotated fields to views found under a layout root and sends clicks on
 * message and search to onViewClicked; unbind undoes all of it. The constructor looks up each
 * required id, casts it to the field's type, and keeps the two clickable views so their listeners
 * can be removed later.
 */
package com.ld.dianquan.function.tool;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.dianquan.R;

public class ToolFragment_ViewBinding implements Unbinder {
  private ToolFragment target;

  private View messageView;
  private View searchView;

  @UiThread
  public ToolFragment_ViewBinding(final ToolFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when the id is missing from source, so
    // every bound id must exist in the layout.
    view = Utils.findRequiredView(source, R.id.message, "field 'message' and method 'onViewClicked'");
    target.message = Utils.castView(view, R.id.message, "field 'message'", ImageView.class);
    messageView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before calling the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onViewClicked'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", ImageView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcy_bbx, "field 'mRecyclerView'", RecyclerView.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", Button.class);
    target.btn2phone = Utils.findRequiredViewAsType(source, R.id.btn2phone, "field 'btn2phone'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToolFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.message = null;
    target.refresh = null;
    target.search = null;
    target.mRecyclerView = null;
    target.btn = null;
    target.btn2phone = null;

    // Listeners are removed and the held views released, so neither keeps the fragment reachable
    // after unbind.
    messageView.setOnClickListener(null);
    messageView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
