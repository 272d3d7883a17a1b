/*
 * Shows discovery entries as rows with a name, description and logo loaded by Glide. The adapter
 * also implements the item and child click interfaces; of these, only the item click does
 * anything, logging the position.
 */
package com.ld.yunphone.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ld.rvadapter.base.BaseMultiItemQuickAdapter;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.projectcore.bean.YunDiscoveryBean;
import com.ld.yunphone.R;
import com.orhanobut.logger.Logger;

import java.util.List;

public class YunDiscoveryAdapter extends BaseMultiItemQuickAdapter<YunDiscoveryBean, BaseViewHolder2> implements BaseRecyclerAdapter.OnItemClickListener, BaseRecyclerAdapter.OnItemChildClickListener {

    public YunDiscoveryAdapter(List<YunDiscoveryBean> data) {
        super(data);
        //初始化时就可以
        addItemType(1, R.layout.item_discovery_view);

    }

    @Override
    protected void convert(BaseViewHolder2 helper, YunDiscoveryBean item) {
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_des, item.getDesc());
        // Glide loads getLogoUrl into iv_logo on every bind. On a recycled row, the new request
        // replaces the earlier one for that ImageView.
        Glide.with(mContext).load(item.getLogoUrl()).into((ImageView) helper.getView(R.id.iv_logo));
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // Only logs the clicked position; it takes no other action.
        Logger.d("嵌套RecycleView item 收到: " + "点击了第 " + position + " 一次");


    }

    @Override
    public void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {

    }
}
