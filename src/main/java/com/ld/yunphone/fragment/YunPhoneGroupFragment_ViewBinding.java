/*
 * Finds four views in the fragment's layout and assigns them to its fields. The ButterKnife helper
 * throws if a view is missing or has the wrong type. unbind nulls these fields and the stored
 * target.
 */
package com.ld.yunphone.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.yunphone.R;

public class YunPhoneGroupFragment_ViewBinding implements Unbinder {
  private YunPhoneGroupFragment target;

  @UiThread
  public YunPhoneGroupFragment_ViewBinding(YunPhoneGroupFragment target, View source) {
    this.target = target;

    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
    target.add_group = Utils.findRequiredViewAsType(source, R.id.add_group, "field 'add_group'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YunPhoneGroupFragment target = this.target;
    // The target is cleared on the first unbind, so any second call throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
    target.iv_back = null;
    target.mRecyclerView = null;
    target.add_group = null;
  }
}
