/*
 * Connects the share-record fragment's annotated fields and its back-button click to the inflated
 * view, and later releases them. The constructor looks up each required view by id, failing if one
 * is absent, and routes back-button taps to onViewClicked through a debouncing listener. unbind
 * nulls those fields and detaches the listener.
 */
package com.ld.yunphone.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.yunphone.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class YunPhoneShareRecordFragment_ViewBinding implements Unbinder {
  private YunPhoneShareRecordFragment target;

  private View backView;

  public YunPhoneShareRecordFragment_ViewBinding(final YunPhoneShareRecordFragment target, View source) {
    this.target = target;

    View view;
    target.view = Utils.findRequiredView(source, R.id.status_bar_placeholder, "field 'view'");
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    YunPhoneShareRecordFragment target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;
    target.refresh = null;
    target.mRecyclerView = null;

    // Removing the listener drops the view's reference to the fragment that the anonymous listener
    // captured.
    backView.setOnClickListener(null);
    backView = null;
  }
}
