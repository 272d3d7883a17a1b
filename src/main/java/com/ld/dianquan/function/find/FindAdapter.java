package com.ld.dianquan.function.find;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.dianquan.R;
import com.ld.dianquan.data.TypelistRsp;

import java.util.List;

/**
 * Outer list adapter: one row per game category, each row hosting its own horizontal-less nested
 * list of games driven by ItemGameAdapter.
 */
public class FindAdapter extends BaseQuickAdapter<TypelistRsp, BaseViewHolder> {

    private BaseQuickAdapter.OnItemClickListener itemClickListener = null;
    public void setItemClickListener(BaseQuickAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public FindAdapter() {
        super(R.layout.item_recommend_type3);
    }

    @Override
    protected void convert(BaseViewHolder helper, TypelistRsp item) {
        // Rows are never recycled, so each bind builds a fresh nested adapter instead of reusing a
        // holder bound to another category.
        helper.setIsRecyclable(false);
        helper.addOnClickListener(R.id.more);
        helper.setText(R.id.title, item.list_title);
        RecyclerView rcyItem = helper.getView(R.id.rcy_game);
        rcyItem.setTag(item.list_type);
        // Detaching the old adapter before swapping layout manager avoids the nested list binding
        // stale data with a new layout.
        rcyItem.setAdapter(null);
        rcyItem.setLayoutManager(new LinearLayoutManager(mContext));
        ItemGameAdapter itemNewAdapter = new ItemGameAdapter();
        rcyItem.setAdapter(itemNewAdapter);
        List<TypelistRsp.GamelistBean> gamelist = item.gamelist;
        // A null game list leaves the nested list empty and without a click listener.
        if (gamelist == null){
            return;
        }
        itemNewAdapter.setNewData(gamelist);
        itemNewAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Assumes setItemClickListener was called before binding; a null listener throws here
            // on click.
            itemClickListener.onItemClick(adapter, view, position);
        });
    }
}
