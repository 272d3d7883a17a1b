/*
 * Looks up the upload header text, the upload list and the history list in the inflated view in
 * the constructor, failing at once if an id is missing or has the wrong type, and nulls all three
 * fields in unbind.
 */
package com.ld.yunphone.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.yunphone.R;

public class TransmitListFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment so unbind can clear the same fields later.
   */
  private TransmitListFragment target;

  public TransmitListFragment_ViewBinding(TransmitListFragment target, View source) {
    this.target = target;

    target.tvUpload = Utils.findRequiredViewAsType(source, R.id.tv_upload, "field 'tvUpload'", TextView.class);
    target.rcyUpload = Utils.findRequiredViewAsType(source, R.id.rcy_upload, "field 'rcyUpload'", RecyclerView.class);
    target.rcyHistory = Utils.findRequiredViewAsType(source, R.id.rcy_history, "field 'rcyHistory'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TransmitListFragment target = this.target;
    // A second call throws here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUpload = null;
    target.rcyUpload = null;
    target.rcyHistory = null;
  }
}
