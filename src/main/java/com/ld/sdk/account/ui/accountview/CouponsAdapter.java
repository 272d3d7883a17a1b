/*
 * Binds coupon entries to rows of the coupon list. onCreateViewHolder inflates a row layout found
 * by name and wraps it in a CouponsViewHolder. onBindViewHolder casts each list item to CouponInfo
 * and writes its type label, usage condition, amount or name, description, expiry, background and
 * code into that holder's views. A null list counts as zero rows.
 */
package com.ld.sdk.account.ui.accountview;

import android.graphics.drawable.Drawable;
import android.os.Build;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.CouponInfo;
import com.ld.sdk.common.util.MoneyConvert;

import java.util.List;

public class CouponsAdapter extends RecyclerView.Adapter<CouponsViewHolder> {
    final CouponsAccountView accountView;

    /**
     * List shared with the owning view; items are cast to CouponInfo only at bind time.
     */
    private List itemList;

    public CouponsAdapter(CouponsAccountView accountView, List itemList) {
        this.accountView = accountView;
        this.itemList = itemList;
    }

    @Override
    public int getItemCount() {
        return itemList != null ? itemList.size() : 0;
    }

    @Override
    public void onBindViewHolder(CouponsViewHolder holder, int position) {
        if (itemList == null)
            return;
        if (position >= itemList.size())
            return;
        // Any exception, such as a ClassCastException from an item that is not a CouponInfo, is
        // printed and leaves the row showing whatever was set before it stopped, possibly values
        // from a recycled row.
        try {
            CouponInfo info = (CouponInfo) itemList.get(position);
            // Type 1 gets the 折 label with no threshold; every other type gets 元 and a
            // minimum-spend condition, e.g. minAmount 50 gives "满 50 元可用".
            if (info.type == 1) {
                holder.typeView.setText("折");
                holder.conditionView.setText("无门槛");
            } else {
                holder.typeView.setText("元");
                holder.conditionView.setText("满 " + info.minAmount + " 元可用");
            }
            //立即抵扣类型的优惠券处理方式
            if (info.type == 4) {
                holder.conditionView.setText("立即抵扣");
                if (!info.price.equals("" + info.value)) {
                    //划线
                    holder.old_amount.setVisibility(View.VISIBLE);
                    //需要划掉的价格信息
                    holder.old_amount.setText(MoneyConvert.ldRMBToRMB(info.price));
                    holder.nameView.setText(MoneyConvert.textZoom("" + info.value));
                } else {
                    holder.old_amount.setVisibility(View.GONE);
                    holder.nameView.setText(MoneyConvert.textZoom(info.price));
                }
            } else {
                // old_amount is hidden in every non-struck branch so a recycled row never keeps a
                // crossed-out price from an earlier item.
                holder.old_amount.setVisibility(View.GONE);
                holder.nameView.setText(info.name);
            }
            holder.descView.setText(info.desc);
            // Appending "000" to deadline turns e.g. 1700000000 into "1700000000000" before it is
            // formatted; without a deadline the row reads 永久有效.
            if (info.hasDeadline)
                holder.deadlineView.setText("有效期至：" + AccountInfo.formatTime(info.deadline + "000"));
            else
                holder.deadlineView.setText("有效期至：永久有效");
            // noDiscount picks between two background drawables looked up by name in the host
            // package.
            if (info.noDiscount)
                holder.backgroundView.setBackgroundResource(accountView.getResources().getIdentifier("ld_coupon_no_discount", "drawable", accountView.getContext().getPackageName()));
            else
                holder.backgroundView.setBackgroundResource(accountView.getResources().getIdentifier("ld_coupon_discount", "drawable", accountView.getContext().getPackageName()));
            holder.numberView.setText("券编号:" + info.code);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public CouponsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(accountView.getResources().getIdentifier("ld_account_coupons_item", "layout", parent.getContext().getPackageName()), parent, false);
        return new CouponsViewHolder(this, itemView, parent.getContext());
    }

    private void setBackgroundOfVersion(View view, Drawable drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }
}
