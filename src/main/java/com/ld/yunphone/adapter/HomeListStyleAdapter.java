/*
 * Shows one image per list style, using the bean's selected or normal drawable according to its
 * isSelect flag.
 */
package com.ld.yunphone.adapter;

import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.yunphone.R;
import com.ld.yunphone.bean.ListStyleBean;

import java.util.List;

public class HomeListStyleAdapter extends BaseRecyclerAdapter<ListStyleBean, BaseViewHolder2> {
    public HomeListStyleAdapter(List<ListStyleBean> data) {
        super(R.layout.item_list_style, data);
    }

    @Override
    protected void convert(BaseViewHolder2 helper, ListStyleBean item) {
        // A null item returns early and leaves the recycled view's previous image in place.
        if (item == null) return;
        if (item.isSelect) {
            helper.setImageResource(R.id.list_style_iv, item.resSelectId);
        } else {
            helper.setImageResource(R.id.list_style_iv, item.resNormalId);
        }
    }
}
