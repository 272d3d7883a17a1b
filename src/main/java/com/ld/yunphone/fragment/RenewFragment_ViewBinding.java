/*
 * Butter Knife view binding for RenewFragment. The constructor finds required views, stores six of
 * them in the fragment's fields, and sends clicks on the default-IP checkbox, sure and state views
 * to the fragment's single onViewClicked through debouncing listeners. The clicked views are kept
 * in this binding so that unbind can detach those listeners. Call unbind once, after construction.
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
import com.ld.yunphone.view.SystemRadioGroup;
import com.ld.yunphone.view.VipRadioGroup;
import com.ruffian.library.widget.RCheckBox;

public class RenewFragment_ViewBinding implements Unbinder {
  private RenewFragment fragment;

  /**
   * Held only so that unbind can remove this view's click listener; it is the same view as the
   * fragment's ck_defaultIp.
   */
  private View defaultIpView;

  private View sureView;

  private View stateView;

  public RenewFragment_ViewBinding(final RenewFragment fragment, View source) {
    this.fragment = fragment;

    View view;
    fragment.rg_type = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'rg_type'", VipRadioGroup.class);
    fragment.rcyDefault = Utils.findRequiredViewAsType(source, R.id.rcy_default, "field 'rcyDefault'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.default_ip, "field 'ck_defaultIp' and method 'onViewClicked'");
    // This view is both a field and a click target, so it is fetched once with findRequiredView
    // and then cast, rather than being looked up twice.
    fragment.ck_defaultIp = Utils.castView(view, R.id.default_ip, "field 'ck_defaultIp'", RCheckBox.class);
    defaultIpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.onViewClicked(clicked);
      }
    });
    fragment.tv_default_num = Utils.findRequiredViewAsType(source, R.id.tv_default_num, "field 'tv_default_num'", TextView.class);
    fragment.mSystemRadioGroup = Utils.findRequiredViewAsType(source, R.id.system, "field 'mSystemRadioGroup'", SystemRadioGroup.class);
    fragment.mProgressFrameLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mProgressFrameLayout'", ProgressFrameLayout.class);
    // The sure and state views are bound only for clicks and have no matching fragment field, so
    // only this binding keeps them.
    view = Utils.findRequiredView(source, R.id.sure, "method 'onViewClicked'");
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.state, "method 'onViewClicked'");
    stateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RenewFragment fragment = this.fragment;
    // A second unbind throws, because the first call nulls the fragment reference.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.rg_type = null;
    fragment.rcyDefault = null;
    fragment.ck_defaultIp = null;
    fragment.tv_default_num = null;
    fragment.mSystemRadioGroup = null;
    fragment.mProgressFrameLayout = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which capture
    // the fragment.
    defaultIpView.setOnClickListener(null);
    defaultIpView = null;
    sureView.setOnClickListener(null);
    sureView = null;
    stateView.setOnClickListener(null);
    stateView = null;
  }
}
