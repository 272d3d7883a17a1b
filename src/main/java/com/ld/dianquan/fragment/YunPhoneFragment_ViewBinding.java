/*
 * Binds the six @BindView fields of YunPhoneFragment to the views with matching ids under the
 * source view, and clears them again in unbind. Utils.findRequiredViewAsType throws if a required
 * view is missing or has the wrong type, naming the field in its message.
 */
package com.ld.dianquan.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.dianquan.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public class YunPhoneFragment_ViewBinding implements Unbinder {
  private YunPhoneFragment target;

  @UiThread
  public YunPhoneFragment_ViewBinding(YunPhoneFragment target, View source) {
    this.target = target;

    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    target.phonePicker = Utils.findRequiredViewAsType(source, R.id.phone_picker, "field 'phonePicker'", DiscreteScrollView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.phone_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.home_tab = Utils.findRequiredViewAsType(source, R.id.home_tab, "field 'home_tab'", TextView.class);
    target.menu = Utils.findRequiredViewAsType(source, R.id.menu, "field 'menu'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YunPhoneFragment target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
    target.phonePicker = null;
    target.mRecyclerView = null;
    target.back = null;
    target.home_tab = null;
    target.menu = null;
  }
}
