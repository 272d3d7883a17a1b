/*
 * Holds the views of one gift bag row for GiftBagAdapter, finding each by resource name through
 * the owning account view's resources and the given context's package name.
 */
package com.ld.sdk.account.ui.accountview;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ld.sdk.active.autolayout.utils.AutoUtils;

public class GiftBagViewHolder extends RecyclerView.ViewHolder {
    final GiftBagAdapter adapter;

    public ImageView iconView;
    public TextView nameView;
    public TextView numberView;
    public Button copyView;
    public TextView contentView;

    public GiftBagViewHolder(GiftBagAdapter adapter, View itemView, Context context) {
        super(itemView);
        this.adapter = adapter;
        iconView = (ImageView) itemView.findViewById(adapter.accountView.getResources().getIdentifier("iconView", "id", context.getPackageName()));
        nameView = (TextView) itemView.findViewById(adapter.accountView.getResources().getIdentifier("nameView", "id", context.getPackageName()));
        numberView = (TextView) itemView.findViewById(adapter.accountView.getResources().getIdentifier("numberView", "id", context.getPackageName()));
        // The copy control must be a Button in the row layout, or this cast fails and row creation
        // throws.
        copyView = (Button) itemView.findViewById(adapter.accountView.getResources().getIdentifier("copyView", "id", context.getPackageName()));
        contentView = (TextView) itemView.findViewById(adapter.accountView.getResources().getIdentifier("contentView", "id", context.getPackageName()));
        // Auto sizing is applied once to the whole row when the holder is created.
        AutoUtils.autoSize(itemView);
    }
}
