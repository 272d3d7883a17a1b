/*
 * Binds five views of the add-device layout to the fragment's fields and attaches a debouncing
 * click listener to the add button that calls onViewClicked. The add view is also kept in addView
 * so unbind can detach that listener. unbind nulls every bound field and removes the listener.
 * Calling unbind a second time throws.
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
import com.ruffian.library.widget.REditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AddDeviceFragment_ViewBinding implements Unbinder {
  private AddDeviceFragment target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View addView;

  public AddDeviceFragment_ViewBinding(final AddDeviceFragment target, View source) {
    this.target = target;

    target.rcyAdd = Utils.findRequiredViewAsType(source, R.id.rcy_add, "field 'rcyAdd'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    View view;
    // The view is looked up once and then cast, so the same instance is stored both in the field
    // and in addView before the listener is attached.
    view = Utils.findRequiredView(source, R.id.add, "field 'add' and method 'onViewClicked'");
    target.add = Utils.castView(view, R.id.add, "field 'add'", TextView.class);
    addView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat taps, so a quick double tap does
    // not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mProgressFrameLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mProgressFrameLayout'", ProgressFrameLayout.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search, "field 'searchView'", REditText.class);
  }

  @Override
  public void unbind() {
    AddDeviceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call hit the check above.
    this.target = null;

    target.rcyAdd = null;
    target.refresh = null;
    target.add = null;
    target.mProgressFrameLayout = null;
    target.searchView = null;

    // Removing the listener stops the view from holding a reference back to the fragment after the
    // bindings are cleared.
    addView.setOnClickListener(null);
    addView = null;
  }
}
