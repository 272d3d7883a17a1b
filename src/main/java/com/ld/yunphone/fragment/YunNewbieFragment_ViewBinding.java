/*
 * Connects a YunNewbieFragment to its inflated layout. The constructor looks up each required view
 * by id and stores it in the fragment's fields. Clicks on the pay and back views go to the
 * fragment's onViewClicked through debouncing listeners. Both clicked views are also kept here so
 * that unbind can detach their listeners after nulling the fragment's fields.
 */
package com.ld.yunphone.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.progress.progressactivity.ProgressFrameLayout;
import com.ld.yunphone.R;

public class YunNewbieFragment_ViewBinding implements Unbinder {
  private YunNewbieFragment target;

  private View payView;

  private View backView;

  public YunNewbieFragment_ViewBinding(final YunNewbieFragment target, View source) {
    this.target = target;

    View view;
    target.rcy_game = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'rcy_game'", RecyclerView.class);
    // The pay view is both a field and a click target, so it is found once, cast separately, and
    // remembered in payView for unbind.
    view = Utils.findRequiredView(source, R.id.pay, "field 'pay' and method 'onViewClicked'");
    target.pay = Utils.castView(view, R.id.pay, "field 'pay'", TextView.class);
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lineBottom = Utils.findRequiredViewAsType(source, R.id.line_bottom, "field 'lineBottom'", LinearLayout.class);
    target.mProgressFrameLayout = Utils.findRequiredViewAsType(source, R.id.pro_root, "field 'mProgressFrameLayout'", ProgressFrameLayout.class);
    target.view = Utils.findRequiredView(source, R.id.v, "field 'view'");
    // Back has no field on the fragment; it is kept in backView only so that its listener can be
    // removed.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    YunNewbieFragment target = this.target;
    // A null target means unbind has already run, so a second call throws instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcy_game = null;
    target.pay = null;
    target.lineBottom = null;
    target.mProgressFrameLayout = null;
    target.view = null;

    payView.setOnClickListener(null);
    payView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
