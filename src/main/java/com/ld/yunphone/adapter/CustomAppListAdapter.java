/*
 * Binds custom app tiles with an icon and a name, and marks at most one tile as selected by its
 * adapter position. setSelectedPosition stores the new position and refreshes only the affected
 * rows. convert then draws the highlight by comparing each row's absolute position with the stored
 * one.
 */
package com.ld.yunphone.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.ld.projectcore.img.ImageLoader;
import com.ld.projectcore.utils.DisplayUtils2;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.yunphone.R;
import com.ld.yunphone.bean.PackageTabData;
import com.ruffian.library.widget.RConstraintLayout;

public class CustomAppListAdapter extends BaseRecyclerAdapter<PackageTabData.CustomAppData, BaseViewHolder2> {
    /**
     * -1 means no tile is selected, so no row position can match it.
     */
    private final int noSelectedPosition = -1;
    private int selectedPosition = noSelectedPosition;

    public CustomAppListAdapter() {
        super(R.layout.item_custom_app, null);
    }

    @Override
    protected void convert(BaseViewHolder2 helper, PackageTabData.CustomAppData item) {
        String appName = item.getName();
        String iconStr = item.getIcon();
        // With an empty icon or name the view is cleared, so a recycled view does not keep the
        // previous item's icon or text.
        ImageView iconImg = helper.getView(R.id.icon);
        if (!TextUtils.isEmpty(iconStr)) {
            // The icon is loaded through ImageLoader.loadImageWithTransform with a value of 14dp
            // converted to pixels.
            ImageLoader.loadImageWithTransform(mContext, iconStr, iconImg,DisplayUtils2.dp2px(14f));
        } else {
            iconImg.setImageDrawable(null);
        }
        if (!TextUtils.isEmpty(appName)) {
            helper.setText(R.id.name, item.getName());
        } else {
            helper.setText(R.id.name, "");
        }

        RConstraintLayout localeLayout = helper.getView(R.id.item_view);
        // The selected tile gets a color_FFB83D border and the check icon. Every other tile is
        // reset to a transparent border, because views are reused.
        if (selectedPosition == helper.getAbsoluteAdapterPosition()) {
            localeLayout.getHelper().setBorderColorNormal(mContext.getResources().getColor(R.color.color_FFB83D));
            helper.setVisible(R.id.ic_selected, true);
        } else {
            localeLayout.getHelper().setBorderColorNormal(mContext.getResources().getColor(R.color.transparent));
            helper.setVisible(R.id.ic_selected, false);
        }

    }
    
    /**
     * When moving from position 2 to 5, both rows 2 and 5 are rebound. On the first selection,
     * with nothing selected before, only the new row is refreshed. Passing the current position
     * again refreshes that row twice.
     */
    public void setSelectedPosition(int position) {
        int prePosition = selectedPosition;
        if (prePosition == noSelectedPosition) {
            selectedPosition = position;
        } else {
            selectedPosition = position;
            notifyItemChanged(prePosition);
        }
        notifyItemChanged(position);
    }
}
