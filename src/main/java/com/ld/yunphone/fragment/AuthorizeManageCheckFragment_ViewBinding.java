/*
 * Wires AuthorizeManageCheckFragment to its layout. The constructor looks up each view by id,
 * assigns the fragment's fields, and sends clicks on cb_all, confirm and state to onViewOnClicked.
 * unbind reverses this and may run only once.
 */
package com.ld.yunphone.fragment;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.progress.progressactivity.ProgressFrameLayout;
import com.ld.yunphone.R;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RLinearLayout;

public class AuthorizeManageCheckFragment_ViewBinding implements Unbinder {
  private AuthorizeManageCheckFragment target;

  private View cbAllView;

  private View confirmView;

  private View stateView;

  public AuthorizeManageCheckFragment_ViewBinding(final AuthorizeManageCheckFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has the wrong type, so
    // the layout must contain all six views.
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", REditText.class);
    target.deviceStateNote = Utils.findRequiredViewAsType(source, R.id.device_state_note, "field 'deviceStateNote'", RLinearLayout.class);
    target.rcyDevice = Utils.findRequiredViewAsType(source, R.id.rcy_device, "field 'rcyDevice'", RecyclerView.class);
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", RLinearLayout.class);
    target.mProgressFrameLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mProgressFrameLayout'", ProgressFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.cb_all, "field 'cb_all' and method 'onViewOnClicked'");
    target.cb_all = Utils.castView(view, R.id.cb_all, "field 'cb_all'", CheckBox.class);
    // Stored separately so unbind can detach the listener even after the fragment's field is
    // nulled.
    cbAllView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewOnClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewOnClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewOnClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.state, "method 'onViewOnClicked'");
    stateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewOnClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AuthorizeManageCheckFragment target = this.target;
    // A second unbind call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search = null;
    target.deviceStateNote = null;
    target.rcyDevice = null;
    target.bottom = null;
    target.mProgressFrameLayout = null;
    target.cb_all = null;

    cbAllView.setOnClickListener(null);
    cbAllView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    stateView.setOnClickListener(null);
    stateView = null;
  }
}
