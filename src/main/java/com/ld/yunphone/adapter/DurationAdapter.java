/*
 * Shows each package price option as a row containing only its name.
 */
package com.ld.yunphone.adapter;

import com.ld.projectcore.bean.CphPrice;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.yunphone.R;

/**
 * 套餐列表适配器
 */
public class DurationAdapter extends BaseRecyclerAdapter<CphPrice, BaseViewHolder2> {

    public DurationAdapter() {
        super(R.layout.item_duration);
    }

    @Override
    protected void convert(BaseViewHolder2 helper, CphPrice item) {
        helper.setText(R.id.name, item.getName());
    }
}
