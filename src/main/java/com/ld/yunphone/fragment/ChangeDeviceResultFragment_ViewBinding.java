/*
 * Binds ChangeDeviceResultFragment's list, frame, back button and root layout to the inflated
 * view, and sends back-button taps to onViewClicked(View) through a debouncing listener. unbind
 * nulls the fields, removes the listener, and throws if it is called a second time.
 */
package com.ld.yunphone.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.yunphone.R;

public class ChangeDeviceResultFragment_ViewBinding implements Unbinder {
  private ChangeDeviceResultFragment target;

  private View viewBackHome;

  public ChangeDeviceResultFragment_ViewBinding(final ChangeDeviceResultFragment target,
      View source) {
    this.target = target;

    View view;
    // Each typed lookup fails at bind time if its id is missing or the view has a different type.
    target.rvChangeDeviceResult = Utils.findRequiredViewAsType(source, R.id.rv_change_device_result, "field 'rvChangeDeviceResult'", RecyclerView.class);
    target.flChangeDeviceResult = Utils.findRequiredViewAsType(source, R.id.fl_change_device_result, "field 'flChangeDeviceResult'", FrameLayout.class);
    // The back button is both a field and a click source, so it is found once, cast, and kept in
    // viewBackHome for unbind.
    view = Utils.findRequiredView(source, R.id.btn_back_home, "field 'btnBackHome' and method 'onViewClicked'");
    target.btnBackHome = Utils.castView(view, R.id.btn_back_home, "field 'btnBackHome'", TextView.class);
    viewBackHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lineRootView = Utils.findRequiredViewAsType(source, R.id.line_root_view, "field 'lineRootView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChangeDeviceResultFragment target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvChangeDeviceResult = null;
    target.flChangeDeviceResult = null;
    target.btnBackHome = null;
    target.lineRootView = null;

    // Removing the listener drops its reference to the fragment held by the button.
    viewBackHome.setOnClickListener(null);
    viewBackHome = null;
  }
}
