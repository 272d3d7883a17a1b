/*
 * Connects MealFragment's view fields to its layout and routes clicks on pay and back to
 * onViewClicked through debouncing listeners. The pay and back views are kept in fields so unbind
 * can detach their listeners after clearing the fragment's fields. A second unbind throws
 * IllegalStateException.
 */
package com.ld.yunphone.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.progress.progressactivity.ProgressFrameLayout;
import com.ld.yunphone.R;

public class MealFragment_ViewBinding implements Unbinder {
  private MealFragment target;

  private View payView;

  private View backView;

  public MealFragment_ViewBinding(final MealFragment target, View source) {
    this.target = target;

    target.rcyMeal = Utils.findRequiredViewAsType(source, R.id.rcy_meal, "field 'rcyMeal'", RecyclerView.class);
    target.selectNum = Utils.findRequiredViewAsType(source, R.id.select_num, "field 'selectNum'", TextView.class);
    View view;
    // pay is both a field and a click target, so it is found once and then cast; back only
    // receives a listener.
    view = Utils.findRequiredView(source, R.id.pay, "field 'pay' and method 'onViewClicked'");
    target.pay = Utils.castView(view, R.id.pay, "field 'pay'", TextView.class);
    payView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a rapid double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mProgressFrameLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mProgressFrameLayout'", ProgressFrameLayout.class);
    target.view = Utils.findRequiredView(source, R.id.status_bar_placeholder, "field 'view'");
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MealFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcyMeal = null;
    target.selectNum = null;
    target.pay = null;
    target.mProgressFrameLayout = null;
    target.view = null;

    // Removing the listeners ends the views' references to the fragment through the click
    // callbacks.
    payView.setOnClickListener(null);
    payView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
