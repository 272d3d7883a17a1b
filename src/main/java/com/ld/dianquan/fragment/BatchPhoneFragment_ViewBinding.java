/*
 * Copies six views from the fragment's layout into its fields by id and type, and nulls those
 * fields on unbind; unbind needs the binding to still hold its target, so a second call throws.
 */
package com.ld.dianquan.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.dianquan.R;

/**
 * Binds BatchPhoneFragment's views (its @BindView fields), as ButterKnife's generated binding does;
 * the first commit held none for it.
 */
public class BatchPhoneFragment_ViewBinding implements Unbinder {
  private BatchPhoneFragment target;

  public BatchPhoneFragment_ViewBinding(BatchPhoneFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from the layout or the
    // view has a different type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_phone_list, "field 'mRecyclerView'", RecyclerView.class);
    target.cb_all = Utils.findRequiredViewAsType(source, R.id.cb_all, "field 'cb_all'", CheckBox.class);
    target.bt_renew = Utils.findRequiredViewAsType(source, R.id.bt_renew, "field 'bt_renew'", Button.class);
    target.bt_reset = Utils.findRequiredViewAsType(source, R.id.bt_reset, "field 'bt_reset'", Button.class);
    target.bt_reboot = Utils.findRequiredViewAsType(source, R.id.bt_reboot, "field 'bt_reboot'", Button.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BatchPhoneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are, so a repeated unbind stops at the check above
    // instead of nulling the fragment's fields twice.
    this.target = null;

    target.mRecyclerView = null;
    target.cb_all = null;
    target.bt_renew = null;
    target.bt_reset = null;
    target.bt_reboot = null;
    target.refresh = null;
  }
}
