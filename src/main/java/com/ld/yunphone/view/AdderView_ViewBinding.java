/*
 * Butter Knife binding for AdderView. The constructor finds the minus button, plus button and
 * number field in source and sends their clicks through a debouncing listener to
 * AdderView.onViewClicked; unbind detaches them again.
 */
package com.ld.yunphone.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.yunphone.R;

public class AdderView_ViewBinding implements Unbinder {
  private AdderView target;

  private View reduceView;
  private View addView;
  private View countView;

  public AdderView_ViewBinding(AdderView target) {
    this(target, target);
  }

  /**
   * The one-argument form uses the view itself as source. Each setOnClickListener here replaces
   * the listener that AdderView's constructor installed, so once bound, clicks go to onViewClicked
   * rather than onClick.
   */
  public AdderView_ViewBinding(AdderView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_reduce, "method 'onViewClicked'");
    reduceView = view;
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
    view = Utils.findRequiredView(source, R.id.tv_count, "method 'onViewClicked'");
    countView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws. Clearing target and the three listeners releases the references to
    // the view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    reduceView.setOnClickListener(null);
    reduceView = null;
    addView.setOnClickListener(null);
    addView = null;
    countView.setOnClickListener(null);
    countView = null;
  }
}
