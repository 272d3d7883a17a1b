/*
 * Shows a list of filter options, each with a name and a check image, and keeps track of one
 * selected card type. selectCardType stores the chosen type and redraws every row. convert then
 * paints the matching row with the selected background and the check-on image, and every other row
 * with the plain ones. Last, the first matching item is passed to the listener set through
 * setOnSelectListener.
 */
package com.ld.yunphone.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.yunphone.R;
import com.ld.yunphone.bean.FilterItemBean;
import com.ruffian.library.widget.RFrameLayout;

public class FilterListAdapter extends BaseRecyclerAdapter<FilterItemBean, BaseViewHolder2> {

    private OnSelectListener selectListener;

    public FilterListAdapter() {
        super(R.layout.item_filter, null);
    }

    /**
     * Starts at 0, so until selectCardType is called any item whose cardType is 0 is drawn as
     * selected.
     */
    int selectedCardType;

    @Override
    protected void convert(BaseViewHolder2 holder, final FilterItemBean item) {
        TextView content = (TextView) holder.getView(R.id.content);
        content.setText(item.name);

        // The row root is cast to RFrameLayout, so item_filter must use that view as its root or
        // this cast throws.
        RFrameLayout rFrameLayout = (RFrameLayout) holder.itemView;

        //设置选中item效果
        if (item.cardType == selectedCardType) {
            rFrameLayout.getHelper().setBackgroundColorNormal(Color.parseColor("#EFEFEF"));
            ImageView imageView = (ImageView) holder.getView(R.id.img);
            imageView.setImageResource(R.mipmap.btn_check_on_selected);
        } else {
            rFrameLayout.getHelper().setBackgroundColorNormal(Color.parseColor("#ffffff"));

            ImageView imageView = (ImageView) holder.getView(R.id.img);
            imageView.setImageResource(R.mipmap.btn_check_off_selected);
        }

    }

    public void setOnItemChildClickListener(BaseRecyclerAdapter.OnItemChildClickListener onItemChildClickListener) {
        super.setOnItemChildClickListener(onItemChildClickListener);
    }

    /**
     * The listener is called even when the type is unchanged, and only the first matching item is
     * reported. If no item has this card type, the rows redraw with none selected and no callback
     * is made.
     */
    public void selectCardType(int cardType) {
        selectedCardType = cardType;
        notifyDataSetChanged();

        if (selectListener != null) {
            for (FilterItemBean item : getData()) {
                if (item.cardType == cardType) {
                    selectListener.onItemSelected(item);
                    break;
                }
            }
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
    }

    public interface OnSelectListener {
        void onItemSelected(FilterItemBean item);
    }
}
