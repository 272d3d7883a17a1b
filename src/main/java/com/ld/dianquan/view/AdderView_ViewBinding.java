/*
 * Wires both AdderView buttons to onViewClicked through debouncing click listeners and clears them
 * again on unbind. The one-argument constructor uses the view itself as the source to search.
 * unbind may run only once: the target is nulled, and a second call throws IllegalStateException.
 */
package com.ld.dianquan.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.dianquan.R;

public class AdderView_ViewBinding implements Unbinder {
  private AdderView target;

  private View reduceView;

  private View addView;

  @UiThread
  public AdderView_ViewBinding(AdderView target) {
    this(target, target);
  }

  @UiThread
  public AdderView_ViewBinding(final AdderView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the source lacks this id; the string names the binding in that
    // error message.
    view = Utils.findRequiredView(source, R.id.btn_reduce, "method 'onViewClicked'");
    reduceView = view;
    // A view holds one click listener, so this replaces the one the AdderView constructor set.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'onViewClicked'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    reduceView.setOnClickListener(null);
    reduceView = null;
    addView.setOnClickListener(null);
    addView = null;
  }
}
