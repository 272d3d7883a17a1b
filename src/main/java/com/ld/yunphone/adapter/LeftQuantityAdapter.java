/*
 * Shows a list of quantity choices and highlights the one whose numeric value equals the stored
 * selection: white bold text on an amber background, against dark regular text on a translucent
 * white background for the rest.
 */
package com.ld.yunphone.adapter;

import android.graphics.Typeface;

import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.yunphone.R;
import com.ld.yunphone.bean.LeftQuantityBean;
import com.ruffian.library.widget.RTextView;

import java.util.List;

public class LeftQuantityAdapter extends BaseRecyclerAdapter<LeftQuantityBean, BaseViewHolder2> {
    /**
     * Each item's quantityValue is compared against this value, which starts at 0, so an item
     * whose value is 0 counts as selected until the setter is called.
     */
    private int selectedQuantity; // 当前选中的数量值

    public LeftQuantityAdapter(List<LeftQuantityBean> data) {
        super(R.layout.adapter_left_quantity_item, data);
    }

    /**
     * This only stores the value, so rows show the new highlight only after the caller refreshes
     * the adapter.
     */
    public void setSelectedQuantity(int selectedQuantity) {
        this.selectedQuantity = selectedQuantity;
    }
    @Override
    protected void convert(BaseViewHolder2 baseViewHolder, LeftQuantityBean item) {

        baseViewHolder.setText(R.id.tv_quantity,item.quantity);
        RTextView viewById=(RTextView) baseViewHolder.getView(R.id.tv_quantity);
        if(item.quantityValue == selectedQuantity) {
            baseViewHolder.setTextColor(R.id.tv_quantity, getContext().getResources().getColor(R.color.color_white));
            viewById.getHelper().setBackgroundColorNormal(getContext().getResources().getColor(R.color.color_FFB83D));
            viewById.setTypeface(viewById.getTypeface(), Typeface.BOLD); // 加粗

        }else{
            baseViewHolder.setTextColor(R.id.tv_quantity, getContext().getResources().getColor(R.color.color_333333));
            viewById.getHelper().setBackgroundColorNormal(getContext().getResources().getColor(R.color.color_80FFFFFF));
            // Typeface.create derives a non-bold face because the view's current face may still be
            // bold from an earlier bind.
            viewById.setTypeface(Typeface.create(viewById.getTypeface(), Typeface.NORMAL)); // 不加粗

        }
    }
}
