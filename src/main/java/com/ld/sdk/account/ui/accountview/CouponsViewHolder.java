/*
 * Holds the views of one coupon row for CouponsAdapter. Each child view is found by resource name
 * through the owning account view's resources, so the row layout must define every id or that
 * field stays null. The strike-through on old_amount is set once here because the paint flag stays
 * on the view across rebinds.
 */
package com.ld.sdk.account.ui.accountview;

import android.content.Context;
import android.graphics.Paint;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ld.sdk.active.autolayout.utils.AutoUtils;

public class CouponsViewHolder extends RecyclerView.ViewHolder {
    final CouponsAdapter adapter;

    public View backgroundView;
    public TextView nameView;
    public TextView typeView;
    public TextView deadlineView;
    public TextView descView;
    public TextView conditionView;
    public TextView numberView;
    public TextView old_amount;

    public CouponsViewHolder(CouponsAdapter adapter, View itemView, Context context) {
        super(itemView);
        this.adapter = adapter;
        backgroundView = itemView.findViewById(adapter.accountView.getResources().getIdentifier("backgroundView", "id", context.getPackageName()));
        nameView = (TextView) itemView.findViewById(adapter.accountView.getResources().getIdentifier("nameView", "id", context.getPackageName()));
        typeView = (TextView) itemView.findViewById(adapter.accountView.getResources().getIdentifier("typeView", "id", context.getPackageName()));
        deadlineView = (TextView) itemView.findViewById(adapter.accountView.getResources().getIdentifier("deadlineView", "id", context.getPackageName()));
        descView = (TextView) itemView.findViewById(adapter.accountView.getResources().getIdentifier("descView", "id", context.getPackageName()));
        conditionView = (TextView) itemView.findViewById(adapter.accountView.getResources().getIdentifier("conditionView", "id", context.getPackageName()));
        numberView = (TextView) itemView.findViewById(adapter.accountView.getResources().getIdentifier("numberView", "id", context.getPackageName()));
        //划线
        old_amount = (TextView) itemView.findViewById(adapter.accountView.getResources().getIdentifier("old_amount", "id", context.getPackageName()));
        // OR keeps the existing paint flags and adds strike-through, so any text shown in this
        // view is drawn crossed out.
        old_amount.setPaintFlags(old_amount.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG);
        // Auto sizing is applied to the whole row once, when the holder is created, not on each
        // bind.
        AutoUtils.autoSize(itemView);
    }
}
