/*
 * Looks up each bound view of BatchPhoneActivity by id, stores it in the matching field, and sets
 * those fields to null again on unbind. The one-argument constructor searches the window's decor
 * view; the two-argument one searches the given root. findRequiredViewAsType fails when a view is
 * missing or has a different type, and the quoted field name is used in that error.
 */
package com.ld.yunphone.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.yunphone.R;

public class BatchPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; this is how a second unbind is detected.
   */
  private BatchPhoneActivity target;

  public BatchPhoneActivity_ViewBinding(BatchPhoneActivity target) {
    // Uses the whole window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public BatchPhoneActivity_ViewBinding(BatchPhoneActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_phone_list, "field 'mRecyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    target.rl_batch_bottom = Utils.findRequiredViewAsType(source, R.id.rl_batch_bottom, "field 'rl_batch_bottom'", RelativeLayout.class);
    target.bt_reset = Utils.findRequiredViewAsType(source, R.id.bt_reset, "field 'bt_reset'", Button.class);
    target.home_tab = Utils.findRequiredViewAsType(source, R.id.home_tab, "field 'home_tab'", TextView.class);
    target.bt_sure = Utils.findRequiredViewAsType(source, R.id.bt_sure, "field 'bt_sure'", Button.class);
    target.bt_renew = Utils.findRequiredViewAsType(source, R.id.bt_renew, "field 'bt_renew'", Button.class);
    target.bt_reboot = Utils.findRequiredViewAsType(source, R.id.bt_reboot, "field 'bt_reboot'", Button.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.cb_all = Utils.findRequiredViewAsType(source, R.id.cb_all, "field 'cb_all'", CheckBox.class);
  }

  @Override
  public void unbind() {
    BatchPhoneActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.refresh = null;
    target.rl_batch_bottom = null;
    target.bt_reset = null;
    target.home_tab = null;
    target.bt_sure = null;
    target.bt_renew = null;
    target.bt_reboot = null;
    target.iv_back = null;
    target.cb_all = null;
  }
}
