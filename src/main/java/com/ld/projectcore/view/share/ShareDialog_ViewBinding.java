/*
 * Binds ShareDialog's text view and recycler fields and wires the close button to onViewClicked,
 * looking the views up under a given root view. unbind clears the fields and the click listener,
 * and a second unbind throws.
 */
package com.ld.projectcore.view.share;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.projectcore.R;

public class ShareDialog_ViewBinding implements Unbinder {
  private ShareDialog target;

  private View deleteView;

  @UiThread
  public ShareDialog_ViewBinding(ShareDialog target) {
    // The lookups are required and search the decor view, so the dialog's content must already be
    // set or binding throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    View view;
    target.mTvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'mTvShare'", TextView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onViewClicked'");
    deleteView = view;
    // The debouncing listener drops rapid repeat taps on the close button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDialog target = this.target;
    // A null target marks the binding as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvShare = null;
    target.mRecycler = null;

    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
