/*
 * Adapter for a menu list that puts each item's text into the row's TextView and colors one row,
 * the selected position, with a highlight color and every other row black.
 */
package com.ld.projectcore.popup;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.ld.projectcore.R;
import com.ld.projectcore.bean.CommenMenuItemBean;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;

import java.util.List;

public class CommonMenuPopupAdapter extends BaseRecyclerAdapter<CommenMenuItemBean, BaseViewHolder2> {

    /**
     * Defaults to 0, so the first row is highlighted unless another position is set.
     */
    private int selectedPosition = 0;

    public CommonMenuPopupAdapter(List<CommenMenuItemBean> mDatas) {
        super(R.layout.item_common_menu_pop, mDatas);
    }

    @Override
    protected void convert(BaseViewHolder2 helper, CommenMenuItemBean itemBean) {
        if (itemBean != null) {
            // Null or empty content leaves the TextView's current text unchanged.
            if (!TextUtils.isEmpty(itemBean.getContent())) {
                helper.setText(R.id.tv, itemBean.getContent());
            }
        }

        if(helper.getAbsoluteAdapterPosition() == selectedPosition){
            helper.setTextColor(R.id.tv, ContextCompat.getColor(mContext,R.color.color_FFB83D));
        }else{
            helper.setTextColor(R.id.tv, ContextCompat.getColor(mContext,R.color.black));
        }
    }

    /**
     * Does not refresh rows that are already bound; the new value shows only when rows are next
     * bound, so set it before the list is displayed.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }
}
