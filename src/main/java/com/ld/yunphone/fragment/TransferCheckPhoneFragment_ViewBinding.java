/*
 * Binds the fragment's views by id, sends clicks on three of them to onViewClicked, and undoes all
 * of it in unbind.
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

public class TransferCheckPhoneFragment_ViewBinding implements Unbinder {
  private TransferCheckPhoneFragment target;

  private View viewCbAll;

  private View viewConfirm;

  private View viewState;

  /**
   * Every lookup is required, so a view missing from the layout fails here with the quoted field
   * name; each click goes through a DebouncingOnClickListener, which drops near-simultaneous
   * repeat clicks.
   */
  public TransferCheckPhoneFragment_ViewBinding(final TransferCheckPhoneFragment target,
      View source) {
    this.target = target;

    View view;
    // The state bar field is bound to R.id.note, while R.id.state only gets a click listener.
    target.lydeviceState = Utils.findRequiredViewAsType(source, R.id.note, "field 'lydeviceState'", RLinearLayout.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", REditText.class);
    target.rcyDevice = Utils.findRequiredViewAsType(source, R.id.rcy_device, "field 'rcyDevice'", RecyclerView.class);
    target.mProgressFrameLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mProgressFrameLayout'", ProgressFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.cb_all, "field 'cb_all' and method 'onViewClicked'");
    target.cb_all = Utils.castView(view, R.id.cb_all, "field 'cb_all'", CheckBox.class);
    viewCbAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.state, "method 'onViewClicked'");
    viewState = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind finds target null and throws; otherwise the fragment's fields and the three
    // click listeners are cleared so the views no longer refer to the fragment.
    TransferCheckPhoneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lydeviceState = null;
    target.search = null;
    target.rcyDevice = null;
    target.mProgressFrameLayout = null;
    target.cb_all = null;

    viewCbAll.setOnClickListener(null);
    viewCbAll = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewState.setOnClickListener(null);
    viewState = null;
  }
}
