/*
 * Shows a row of images loaded from URL strings, spaced by a fixed margin. A tap is reported by
 * its position to one optional listener.
 */
package com.ld.base.adapter;

import com.ld.commonlib.utils.UIUtil;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.base.R;
import com.ld.commonlib.utils.GlideUtils;

import java.util.List;

public class GameIntroduceViewAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private ItemClickListener listener;
    private int margin;
    private Context context;

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, String s) {
        bindItem(baseViewHolder, s);
    }

    public GameIntroduceViewAdapter(Context context, List<String> data) {
        super(R.layout.game_introduce_item, data);
        // 15dp is converted to pixels once here, using the given context, and the same value is
        // used for every item.
        margin = UIUtil.dip2px(context, 15);
        this.context = context;
    }

    protected void bindItem(BaseViewHolder holder, String data) {
        ImageView imageView = holder.getView(R.id.icon_img);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        // The position is taken from the holder rather than searched by value, so duplicate URLs
        // each get their own index.
        int position = holder.getAdapterPosition() - getHeaderLayoutCount();
        // Every image gets the margin on its left, and the last one also gets it on its right so
        // the row ends with the same gap. With three images, index 2 gets both margins.
        if (position == getData().size() - 1) {
            params.setMargins(margin, 0, margin, 0);
        } else {
            params.setMargins(margin, 0, 0, 0);
        }
        imageView.setLayoutParams(params);
        GlideUtils.displayImage(data, holder.getView(R.id.icon_img), 0);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position captured at bind time is reported. With no listener set, a tap
                    // does nothing.
                    listener.onItemClick(position);
                }
            }
        });
    }

    public void setOnImageClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

}
