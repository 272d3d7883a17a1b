/*
 * Shows Bbx entries as rows with a name, a description and a remotely loaded logo, using the one
 * layout registered for item type 1. The adapter implements both click callbacks itself: an item
 * click only logs its position, and a child click does nothing.
 */
package com.ld.dianquan.function.welfare;

import android.view.View;
import android.widget.ImageView;

import com.ld.dianquan.R;
import com.ld.dianquan.data.Bbx;
import com.ld.projectcore.img.ImageUtils;
import com.ld.rvadapter.base.BaseMultiItemQuickAdapter;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.orhanobut.logger.Logger;

import java.util.List;

public class ItemClickAdapter extends BaseMultiItemQuickAdapter<Bbx, BaseViewHolder2> implements BaseRecyclerAdapter.OnItemClickListener, BaseRecyclerAdapter.OnItemChildClickListener {
    public ItemClickAdapter(List<Bbx> dataBean) {
        super(dataBean);
        addItemType(1, R.layout.item_bbx_view);
    }

    @Override
    public void onItemChildClick(BaseRecyclerAdapter<?, ?> adapter, View view, int position) {
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter<?, ?> adapter, View view, int position) {
        Logger.d("嵌套RecycleView item 收到: 点击了第 " + position + " 一次");
    }

    @Override
    protected void convert(BaseViewHolder2 helper, Bbx item) {
        // The btn view is registered as a child-click source, and the chained setters fill the
        // name and description from the item.
        helper.addOnClickListener(R.id.btn).setText(R.id.tv_name, item.getAppName()).setText(R.id.tv_des, item.getDescription());
        ImageUtils.loadRemote((ImageView) helper.getView(R.id.iv_logo), item.getLogoUrl());
    }
}
