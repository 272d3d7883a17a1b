/*
 * Butter Knife binding that finds rcy_download_task in the source view as a RecyclerView and
 * stores it in the fragment's field; unbind clears that field and throws IllegalStateException if
 * called twice.
 */
package com.ld.projectcore.commonui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.projectcore.R;

public class DownLoadTaskFragment_ViewBinding implements Unbinder {
  private DownLoadTaskFragment target;

  public DownLoadTaskFragment_ViewBinding(DownLoadTaskFragment target, View source) {
    this.target = target;

    target.rcyDownloadTask = Utils.findRequiredViewAsType(source, R.id.rcy_download_task, "field 'rcyDownloadTask'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DownLoadTaskFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcyDownloadTask = null;
  }
}
