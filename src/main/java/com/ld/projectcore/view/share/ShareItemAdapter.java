/*
 * Renders share targets as cells built in code, each a centred TextView with its icon drawn above
 * the label, and reports taps through an optional listener. The items list is kept by reference,
 * and the count is 0 while no list is set.
 */
package com.ld.projectcore.view.share;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.projectcore.R;
import com.ld.projectcore.utils.DisplayUtils2;

import java.util.List;

public class ShareItemAdapter extends RecyclerView.Adapter {

    public interface ItemClickListener {

        void onClick(ShareItem item);

    }

    private List<ShareItem> items;

    private ItemClickListener itemClickListener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(13);
        tv.setCompoundDrawablePadding(DisplayUtils2.dp2px(8));
        tv.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the TextView.
        return new RecyclerView.ViewHolder(tv) {};
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView tv = (TextView) holder.itemView;
        ShareItem item = items.get(position);
        tv.setText(item.title);
        // Only the top compound drawable is set, which puts the icon above the text. Passing 0
        // clears the other sides.
        tv.setCompoundDrawablesWithIntrinsicBounds(0, item.iconRes, 0, 0);
        // The listener field is read on each tap, so a listener set after binding still receives
        // clicks.
        tv.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItems(List<ShareItem> items) {
        this.items = items;
    }
}
