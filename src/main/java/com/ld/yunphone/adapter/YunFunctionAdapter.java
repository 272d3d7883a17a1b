/*
 * Renders each YunFunctionBean from adapter_yun_function_item, showing the bean's image resource
 * and its description text. The data list goes straight to the base adapter.
 */
package com.ld.yunphone.adapter;

import com.ld.rvadapter.base.BaseQuickAdapter;
import com.ld.rvadapter.base.BaseViewHolder;
import com.ld.yunphone.R;
import com.ld.yunphone.bean.YunFunctionBean;

import java.util.List;

public class YunFunctionAdapter extends BaseQuickAdapter<YunFunctionBean, BaseViewHolder> {
    public YunFunctionAdapter(List<YunFunctionBean> data) {
        super(R.layout.adapter_yun_function_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, YunFunctionBean item) {
        helper.setImageResource(R.id.ig_yun_function, item.functionRes);
        helper.setText(R.id.tv_function_desc, item.functionDec);
    }
}
