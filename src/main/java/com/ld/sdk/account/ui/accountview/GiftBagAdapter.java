/*
 * Binds gift bag entries to rows. Each GiftBagInfo supplies an icon, name, code and content, and
 * the row's copy button puts the code on the clipboard with a confirmation toast. The host app's
 * icon is fetched once at construction and shown for any item without a loaded icon.
 */
package com.ld.sdk.account.ui.accountview;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ld.sdk.account.entry.info.GiftBagInfo;
import com.ld.sdk.common.util.ToastUitl;

import java.util.List;

public class GiftBagAdapter extends RecyclerView.Adapter<GiftBagViewHolder> {
    final GiftBagAccountView accountView;
    private List itemList;
	private Drawable appIconDrawable;

    public GiftBagAdapter(GiftBagAccountView accountView, List itemList) {
        this.accountView = accountView;
        this.itemList = itemList;
		appIconDrawable = GiftBagAccountView.getAppIcon(accountView.getContext(), accountView.getContext().getPackageName());
    }

    @Override
    public int getItemCount() {
        return itemList != null ? itemList.size() : 0;
    }

    @Override
    public void onBindViewHolder(GiftBagViewHolder holder, int position) {
        if(itemList == null)
            return;
        if(position >= itemList.size())
            return;
        // Failures, such as an item that is not a GiftBagInfo, are printed and leave the row
        // partly bound.
        try {
            final GiftBagInfo info = (GiftBagInfo)itemList.get(position);
            // Both branches set the image, so a recycled row never keeps another item's icon; a
            // loaded icon is used only when iconUrl is also set.
            if (info.iconUrl != null && info.icon!= null)
                holder.iconView.setImageBitmap(info.icon);
            else
                holder.iconView.setImageDrawable(appIconDrawable);
            holder.nameView.setText(info.name);
            holder.numberView.setText("券编号：" + info.code);
            holder.contentView.setText(info.content);
            // The listener is replaced on every bind and captures this item, so the button copies
            // the code of the row currently shown.
            holder.copyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager clipboardManager = (ClipboardManager) accountView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    // The code goes to the clipboard as plain text, then a toast confirms the
                    // copy.
                    clipboardManager.setText(info.code);
                    ToastUitl.ToastMessage(accountView.getContext(), "已复制到剪贴板");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public GiftBagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(accountView.getResources().getIdentifier("ld_account_giftbag_item", "layout", parent.getContext().getPackageName()), parent, false);
        return new GiftBagViewHolder(this, itemView, parent.getContext());
    }
}
