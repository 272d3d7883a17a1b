/*
 * Attaches a DataBackupRecordFragment to its progress layout and record list through required
 * lookups, and releases both on unbind.
 */
package com.ld.yunphone.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.progress.progressactivity.ProgressLayout;
import com.ld.yunphone.R;

public class DataBackupRecordFragment_ViewBinding implements Unbinder {
  private DataBackupRecordFragment target;

  public DataBackupRecordFragment_ViewBinding(DataBackupRecordFragment target, View source) {
    this.target = target;

    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mProgressLayout'", ProgressLayout.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DataBackupRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw instead of nulling fields on a fragment
    // that already released them.
    this.target = null;

    target.mProgressLayout = null;
    target.mRecycleView = null;
  }
}
