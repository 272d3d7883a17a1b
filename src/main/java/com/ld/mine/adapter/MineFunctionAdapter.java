/*
 * Binds function entries to rows with a title, an icon, an optional tip image and an optional
 * badge over the icon made through BadgeHelper. Badge state lives in the icon view's tag, so it
 * follows the recycled view rather than the item.
 */
package com.ld.mine.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.ld.mine.R;
import com.ld.mine.bean.MineFunctionBean;
import com.ld.projectcore.utils.DisplayUtils2;
import com.ld.projectcore.view.BadgeHelper;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;

import java.util.List;

public class MineFunctionAdapter extends BaseRecyclerAdapter<MineFunctionBean, BaseViewHolder2> {


    public MineFunctionAdapter(List<MineFunctionBean> data) {
        super(R.layout.adapter_mine_function, data);
    }

    @Override
    protected void convert(BaseViewHolder2 holder, MineFunctionBean item) {
        TextView textView = (TextView) holder.getView(R.id.btn_function);
        textView.setText(item.title);
        holder.setVisible(R.id.tip, item.isShowTip);
        ImageView imageView = (ImageView) holder.getView(R.id.img);
        imageView.setImageDrawable(item.icon);
        // A badge is attached once per icon view and kept in its tag; each bind then
        // turns it on or off from isShowRed, so a recycled view does not keep an earlier badge.
        BadgeHelper badgeHelper = imageView.getTag() instanceof BadgeHelper ? (BadgeHelper) imageView.getTag() : null;
        // A helper is created only when a badge is first needed, so rows that never show one never
        // get a helper.
        if (badgeHelper == null && item.isShowRed) {
            badgeHelper = new BadgeHelper(holder.itemView.getContext());
            badgeHelper.setBadgeType(0).setBadgeOverlap(true)
                    .setIsShowBorder(true)
                    .setBorderWidth(DisplayUtils2.dp2px(1))
                    .bindToTargetView(imageView);
            imageView.setTag(badgeHelper);

        }
        if (badgeHelper != null) {
            badgeHelper.setBadgeEnable(item.isShowRed);
        }
        // When isShowTip is true but tip is null, the tip view stays visible with whatever
        // drawable it already had.
        if (item.isShowTip) {
            if (item.tip != null) {
                ImageView ig = (ImageView) holder.getView(R.id.tip);
                ig.setImageDrawable(item.tip);
            }
        }
    }
}
