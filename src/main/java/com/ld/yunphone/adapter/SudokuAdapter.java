/*
 * Shows each SudokuBean's style name in a single text row. The text uses the text_yellow colour
 * when the item is checked and color_222222 otherwise. Both branches set the colour, so a recycled
 * row never keeps a stale highlight.
 */
package com.ld.yunphone.adapter;

import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.yunphone.R;
import com.ld.yunphone.bean.SudokuBean;

public class SudokuAdapter extends BaseRecyclerAdapter<SudokuBean, BaseViewHolder2> {
    public SudokuAdapter() {
        // No data list is passed here, so rows appear only once data is given to the adapter.
        super(R.layout.simple_list_item_lin);
    }

    @Override
    protected void convert(BaseViewHolder2 helper, SudokuBean item) {
       if (item.isChecked()){
           helper.setTextColor(R.id.tv_g_name,context.getResources().getColor(R.color.text_yellow));
       }else {
           helper.setTextColor(R.id.tv_g_name,context.getResources().getColor(R.color.color_222222));
       }
       helper.setText(R.id.tv_g_name,item.getStyleName());
    }
}
