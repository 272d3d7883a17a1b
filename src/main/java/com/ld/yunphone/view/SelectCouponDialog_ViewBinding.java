/*
 * Assigns the close button, coupon list and confirm button of SelectCouponDialog from a root view
 * and nulls them on unbind; a missing id makes the lookup throw with the field's name.
 */
package com.ld.yunphone.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.yunphone.R;

public class SelectCouponDialog_ViewBinding implements Unbinder {
    private SelectCouponDialog target;

    public SelectCouponDialog_ViewBinding(SelectCouponDialog target) {
        // With no root given, the dialog window's decor view is searched, so the content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public SelectCouponDialog_ViewBinding(SelectCouponDialog target, View source) {
        this.target = target;

        target.imgClose = Utils.findRequiredViewAsType(source, R.id.close, "field 'imgClose'", ImageView.class);
        target.couponList = Utils.findRequiredViewAsType(source, R.id.coupon_list, "field 'couponList'", RecyclerView.class);
        target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'tvConfirm'", TextView.class);
    }

    @Override
    public void unbind() {
        SelectCouponDialog target = this.target;
        // A second unbind throws, since target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgClose = null;
        target.couponList = null;
        target.tvConfirm = null;
    }
}
