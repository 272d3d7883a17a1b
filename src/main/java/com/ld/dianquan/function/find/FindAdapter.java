/*
 * Binds each category row of the discovery list: a title, a tappable more child view and a nested
 * vertical list of games driven by a fresh ItemGameAdapter. Taps on a nested game are forwarded to
 * the listener given to setItemClickListener, so the fragment handles all navigation.
 */
package com.ld.dianquan.function.find;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.dianquan.R;
import com.ld.projectcore.bean.TypelistRsp;

import java.util.List;

public class FindAdapter extends BaseRecyclerAdapter<TypelistRsp, BaseViewHolder2> {

    private BaseRecyclerAdapter.OnItemClickListener itemClickListener = null;
    public void setItemClickListener(BaseRecyclerAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public FindAdapter() {
        super(R.layout.item_recommend_type3);
    }

    @Override
    protected void convert(BaseViewHolder2 helper, TypelistRsp item) {
        // Row holders are never recycled, so every bind builds its nested list from scratch
        // instead of reusing another row's adapter.
        helper.setIsRecyclable(false);
        helper.addOnClickListener(R.id.more);
        helper.setText(R.id.title, item.list_title);
        RecyclerView rcyItem = helper.getView(R.id.rcy_game);
        rcyItem.setTag(item.list_type);
        // Clearing the old adapter before the layout manager and adapter are replaced detaches the
        // nested list's previous contents.
        rcyItem.setAdapter(null);
        rcyItem.setLayoutManager(new LinearLayoutManager(mContext));
        ItemGameAdapter itemNewAdapter = new ItemGameAdapter();
        rcyItem.setAdapter(itemNewAdapter);
        List<TypelistRsp.GamelistBean> gamelist = item.gamelist;
        // Without a game list the nested list stays empty and no click forwarding is set up for
        // this row.
        if (gamelist == null){
            return;
        }
        itemNewAdapter.setNewData(gamelist);
        itemNewAdapter.setOnItemClickListener((adapter, view, position) -> {
            itemClickListener.onItemClick(adapter, view, position);
        });
    }
}
