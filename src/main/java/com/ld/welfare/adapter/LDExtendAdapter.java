/*
 * Shows LDExtendBean rows through a multi-type delegate keyed on each bean's itemType, and only
 * type 1 has a layout (item_head_extend) and a binding branch. For that row it loads the icon and
 * sets the name. It then styles the buy button with text color and normal/selected background
 * drawables chosen by whether vipType equals 1.
 */
package com.ld.welfare.adapter;

import com.ld.projectcore.img.ImageUtils;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.rvadapter.base.util.MultiTypeDelegate;
import com.ld.welfare.R;
import com.ld.welfare.bean.LDExtendBean;
import com.ruffian.library.widget.RTextView;

public class LDExtendAdapter extends BaseRecyclerAdapter<LDExtendBean, BaseViewHolder2> {
    public LDExtendAdapter(){
        // Passing null starts the adapter with no data and no single layout, because layouts come
        // from the delegate registered next.
        super(null);
        setMultiTypeDelegate(new MultiTypeDelegate<LDExtendBean>() {
            @Override
            protected int getItemType(LDExtendBean bean) {
                // The value returned here selects the layout registered through addLayoutId.
                return bean.itemType;
            }
        });
        getMultiTypeDelegate().addLayoutId(1, R.layout.item_head_extend);
    }

    @Override
    protected void convert(BaseViewHolder2 holder, LDExtendBean item) {
        // Only view type 1 is bound, and a holder of any other type is left untouched.
        switch (holder.getItemViewType()) {
            case 1:
                // 头布局
                ImageUtils.loadResource(holder.getView(R.id.iv_ex_icon), item.exIcon);
                holder.setText(R.id.tv_ex_name,item.exName);
                RTextView mIvVipChoose = holder.getView(R.id.tv_ex_buy);
                // A vipType of 1 gets the static-IP styling (color_4E7CE5 text and
                // shape_static_ip_buy backgrounds), and every other value, including 0, gets the
                // dynamic-IP styling.
                boolean isVip = item.vipType == 1;
                if (isVip) {
                    mIvVipChoose.setTextColor(
                            context.getResources().getColor(R.color.color_4E7CE5));
                    // The normal and selected drawables are set together so the button swaps its
                    // background when its selected state changes.
                    mIvVipChoose.getHelper().setBackgroundDrawableNormal(
                            context.getDrawable(R.drawable.shape_static_ip_buy));
                    mIvVipChoose.getHelper().setBackgroundDrawableSelected(
                            context.getDrawable(R.drawable.shape_static_ip_buy_select));
                } else {
                    mIvVipChoose.setTextColor(
                            context.getResources().getColor(R.color.color_FFA43D));
                    mIvVipChoose.getHelper().setBackgroundDrawableNormal(
                            context.getDrawable(R.drawable.shape_dynamic_ip_buy));
                    mIvVipChoose.getHelper().setBackgroundDrawableSelected(
                            context.getDrawable(R.drawable.shape_dynamic_ip_buy_select));
                }
                break;
        }

    }


}
