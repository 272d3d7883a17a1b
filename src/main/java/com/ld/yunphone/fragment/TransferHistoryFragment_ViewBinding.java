/*
 * ButterKnife binding for TransferHistoryFragment: the constructor finds the list, search box,
 * progress layout and refresh layout in the inflated view and assigns them to the fragment's
 * fields. unbind nulls them so the fragment keeps no references to views.
 */
package com.ld.yunphone.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.progress.progressactivity.ProgressFrameLayout;
import com.ld.yunphone.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TransferHistoryFragment_ViewBinding implements Unbinder {
  private TransferHistoryFragment target;

  public TransferHistoryFragment_ViewBinding(TransferHistoryFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type, naming the field in
    // the message.
    target.rcyHistory = Utils.findRequiredViewAsType(source, R.id.rcy_history, "field 'rcyHistory'", RecyclerView.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.search_content, "field 'edtSearch'", EditText.class);
    target.mProgressFrameLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mProgressFrameLayout'", ProgressFrameLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TransferHistoryFragment target = this.target;
    // Only the first unbind succeeds; target is cleared before the fields, so a repeat call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcyHistory = null;
    target.edtSearch = null;
    target.mProgressFrameLayout = null;
    target.mRefreshLayout = null;
  }
}
