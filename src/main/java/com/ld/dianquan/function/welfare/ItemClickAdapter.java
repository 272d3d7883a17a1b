package com.ld.dianquan.function.welfare;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.dianquan.R;
import com.ld.dianquan.data.Bbx;
import com.ld.dianquan.utils.image.ImageLoader2;

import h.l.a.j_2;

import java.util.List;

/**
 * Every Bbx row uses item type 1; items reporting any other type have no registered layout.
 */
public class ItemClickAdapter extends BaseMultiItemQuickAdapter<Bbx, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    public ItemClickAdapter(List<Bbx> dataBean) {
        super(dataBean);
        addItemType(1, R.layout.item_bbx_view);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position is only logged here; no navigation or state change follows the click.
        j_2.a((Object) ("嵌套RecycleView item 收到: 点击了第 " + position + " 一次"));
    }

    @Override
    protected void convert(BaseViewHolder helper, Bbx item) {
        // Registering R.id.btn makes its taps reach onItemChildClick, which currently does nothing
        // with them.
        helper.addOnClickListener(R.id.btn).setText(R.id.tv_name, item.getAppName()).setText(R.id.tv_des, item.getDescription());
        ImageLoader2.loadImage((ImageView) helper.getView(R.id.iv_logo), item.getLogoUrl());
    }
}
