/*
 * Connects the six @BindView fields of BatchPhoneActivity to views under a source view and later
 * clears them again. The one-argument constructor uses the window's decor view as the source. The
 * two-argument one stores the target and fills each field from a Utils.c call given the source,
 * the view id, a field label and the expected view class.
 */
package com.ld.dianquan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.dianquan.R;

public class BatchPhoneActivity_ViewBinding implements Unbinder {
  private BatchPhoneActivity target;

  @UiThread
  public BatchPhoneActivity_ViewBinding(BatchPhoneActivity target) {
    // The decor view is the window's root, so every id in the activity's layout sits beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BatchPhoneActivity_ViewBinding(BatchPhoneActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.c(source, R.id.rv_phone_list, "field 'mRecyclerView'", RecyclerView.class);
    target.refresh = Utils.c(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    target.bt_reset = Utils.c(source, R.id.bt_reset, "field 'bt_reset'", Button.class);
    target.bt_reboot = Utils.c(source, R.id.bt_reboot, "field 'bt_reboot'", Button.class);
    target.iv_back = Utils.c(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.cb_all = Utils.c(source, R.id.cb_all, "field 'cb_all'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BatchPhoneActivity target = this.target;
    // unbind may run only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields means the activity no longer keeps references to these views.
    target.mRecyclerView = null;
    target.refresh = null;
    target.bt_reset = null;
    target.bt_reboot = null;
    target.iv_back = null;
    target.cb_all = null;
  }
}
