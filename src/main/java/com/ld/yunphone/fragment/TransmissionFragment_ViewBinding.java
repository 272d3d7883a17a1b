/*
 * Looks up the transfer RecyclerView in the inflated view in the constructor, throwing if the id
 * is absent or not a RecyclerView, and sets the field back to null in unbind.
 */
package com.ld.yunphone.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.yunphone.R;

public class TransmissionFragment_ViewBinding implements Unbinder {
  private TransmissionFragment target;

  public TransmissionFragment_ViewBinding(TransmissionFragment target, View source) {
    this.target = target;

    target.rvTransmission = Utils.findRequiredViewAsType(source, R.id.rv_transmission, "field 'rvTransmission'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TransmissionFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTransmission = null;
  }
}
