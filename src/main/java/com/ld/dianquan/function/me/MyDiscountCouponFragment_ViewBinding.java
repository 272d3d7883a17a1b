/*
 * Binds MyDiscountCouponFragment's rcyDiscountCoupon field to the RecyclerView with id
 * rcy_discount_coupon, throwing if the view is absent or not a RecyclerView. unbind clears the
 * field once; calling it again throws because target has already been set to null.
 */
package com.ld.dianquan.function.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.dianquan.R;

public class MyDiscountCouponFragment_ViewBinding implements Unbinder {
  private MyDiscountCouponFragment target;

  @UiThread
  public MyDiscountCouponFragment_ViewBinding(MyDiscountCouponFragment target, View source) {
    this.target = target;

	target.rcyDiscountCoupon = Utils.findRequiredViewAsType(source, R.id.rcy_discount_coupon, "field 'rcyDiscountCoupon'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDiscountCouponFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcyDiscountCoupon = null;
  }
}
