/*
 * Looks up the gift list view by id and stores it on the fragment, then clears it on unbind. A
 * repeat unbind throws, because the target is dropped first.
 */
package com.ld.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MyGiftFragment_ViewBinding implements Unbinder {
  private MyGiftFragment target;

  public MyGiftFragment_ViewBinding(MyGiftFragment target, View source) {
    this.target = target;

    target.rcyGift = Utils.findRequiredViewAsType(source, R.id.rcy_gift, "field 'rcyGift'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyGiftFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcyGift = null;
  }
}
