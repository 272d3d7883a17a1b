/*
 * Looks up the coupon list view by id and stores it on the fragment, then clears that field on
 * unbind. Because the target is dropped first, a second unbind fails with an
 * IllegalStateException.
 */
package com.ld.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MyDiscountCouponFragment_ViewBinding implements Unbinder {
  private MyDiscountCouponFragment target;

  public MyDiscountCouponFragment_ViewBinding(MyDiscountCouponFragment target, View source) {
    this.target = target;

    target.rcyDiscountCoupon = Utils.findRequiredViewAsType(source, R.id.rcy_discount_coupon, "field 'rcyDiscountCoupon'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyDiscountCouponFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcyDiscountCoupon = null;
  }
}
