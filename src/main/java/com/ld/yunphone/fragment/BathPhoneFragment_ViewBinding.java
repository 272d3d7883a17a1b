/*
 * Binds BathPhoneFragment's view fields and click handlers to an inflated layout, then releases
 * them when the fragment is done, in the ButterKnife Unbinder style. The constructor looks up each
 * id under the source view and fails if a required view is missing or has the wrong type. It keeps
 * both clickable views so that unbind can detach their listeners. unbind works once per binding:
 * it nulls the fragment's fields and listeners, and a second call throws.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BathPhoneFragment_ViewBinding implements Unbinder {
  /**
   * Set to null on the first unbind, which also marks the binding as cleared.
   */
  private BathPhoneFragment target;

  /**
   * Held only so unbind can remove the add button's listener.
   */
  private View viewAdd;

  private View viewState;

  public BathPhoneFragment_ViewBinding(final BathPhoneFragment target, View source) {
    this.target = target;

    View view;
    target.rcyBath = Utils.findRequiredViewAsType(source, R.id.rcy_bath, "field 'rcyBath'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    // The add view serves both as a field and as a click source, so it is found once and then cast
    // to TextView separately.
    view = Utils.findRequiredView(source, R.id.add, "field 'add' and method 'onViewClicked'");
    target.add = Utils.castView(view, R.id.add, "field 'add'", TextView.class);
    viewAdd = view;
    // ButterKnife's debouncing listener drops rapid repeat taps before calling the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The add button calls the no-argument onViewClicked overload, while the state view below
        // passes itself to the View overload.
        target.onViewClicked();
      }
    });
    target.mProgressFrameLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mProgressFrameLayout'", ProgressFrameLayout.class);
    target.lyPhoneStateNote = Utils.findRequiredView(source, R.id.ly_phone_state_note, "field 'lyPhoneStateNote'");
    // The state view has no fragment field, so viewState is the only reference kept to it.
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
    BathPhoneFragment target = this.target;
    // A second unbind lands here, because target was nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcyBath = null;
    target.refresh = null;
    target.add = null;
    target.mProgressFrameLayout = null;
    target.lyPhoneStateNote = null;

    viewAdd.setOnClickListener(null);
    viewAdd = null;
    viewState.setOnClickListener(null);
    viewState = null;
  }
}
