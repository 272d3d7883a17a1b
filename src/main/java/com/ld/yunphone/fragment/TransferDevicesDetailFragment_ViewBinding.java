/*
 * ButterKnife binding for TransferDevicesDetailFragment: the constructor looks up the four views
 * in the inflated layout and stores them in the fragment's fields, and unbind clears them again.
 */
package com.ld.yunphone.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.yunphone.R;

public class TransferDevicesDetailFragment_ViewBinding implements Unbinder {
  private TransferDevicesDetailFragment target;

  public TransferDevicesDetailFragment_ViewBinding(TransferDevicesDetailFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent from the layout or the view has another
    // type, and names the field in the message.
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'tvDesc'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'tvPhone'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TransferDevicesDetailFragment target = this.target;
    // unbind can succeed only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderId = null;
    target.tvDesc = null;
    target.tvPhone = null;
    target.list = null;
  }
}
