/*
 * Connects DownLoadTaskFragment to its layout by finding the required RecyclerView in the inflated
 * view and storing it in the fragment. unbind sets the field back to null.
 */
package com.ld.dianquan.function.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.dianquan.R;

public class DownLoadTaskFragment_ViewBinding implements Unbinder {
  private DownLoadTaskFragment target;

  @UiThread
  public DownLoadTaskFragment_ViewBinding(DownLoadTaskFragment target, View source) {
    this.target = target;

    target.rcyDownloadTask = Utils.findRequiredViewAsType(source, R.id.rcy_download_task, "field 'rcyDownloadTask'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownLoadTaskFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target makes a repeat unbind throw instead of clearing again.
    this.target = null;

    target.rcyDownloadTask = null;
  }
}
