/*
 * Assigns the clone record fragment's progress layout and RecyclerView from its inflated view and
 * clears them again. The constructor looks up both required ids and sets the fields; unbind nulls
 * them together with the stored target.
 */
package com.ld.yunphone.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.progress.progressactivity.ProgressLayout;
import com.ld.yunphone.R;

public class DeviceCloneRecordFragment_ViewBinding implements Unbinder {
  private DeviceCloneRecordFragment target;

  public DeviceCloneRecordFragment_ViewBinding(DeviceCloneRecordFragment target, View source) {
    this.target = target;

    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mProgressLayout'", ProgressLayout.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DeviceCloneRecordFragment target = this.target;
    // Clearing target first makes unbind one-shot: a second call finds null and throws instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressLayout = null;
    target.mRecycleView = null;
  }
}
