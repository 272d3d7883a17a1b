/*
 * Binds the fragment's six view fields to their layout views by id in the constructor, and unbind
 * sets the same fields back to null. Each lookup goes through findRequiredViewAsType, which fails
 * when the view is absent or of another type and names the field in its message.
 */
package com.ld.yunphone.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.progress.progressactivity.ProgressLinearLayout;
import com.ld.yunphone.R;

public class CloudDiskFileFragment_ViewBinding implements Unbinder {
  private CloudDiskFileFragment target;

  public CloudDiskFileFragment_ViewBinding(CloudDiskFileFragment target, View source) {
    this.target = target;

    target.rvCloudDisk = Utils.findRequiredViewAsType(source, R.id.rv_cloud_disk, "field 'rvCloudDisk'", RecyclerView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
    target.tvCheckNum = Utils.findRequiredViewAsType(source, R.id.tv_check_num, "field 'tvCheckNum'", TextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
    target.lineSelectCloudDisk = Utils.findRequiredViewAsType(source, R.id.line_select_cloud_disk, "field 'lineSelectCloudDisk'", LinearLayout.class);
    target.mProgressLinearLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mProgressLinearLayout'", ProgressLinearLayout.class);
  }

  @Override
  public void unbind() {
    CloudDiskFileFragment target = this.target;
    // A second unbind throws, because the first one has already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCloudDisk = null;
    target.checkBox = null;
    target.tvCheckNum = null;
    target.btnConfirm = null;
    target.lineSelectCloudDisk = null;
    target.mProgressLinearLayout = null;
  }
}
