/*
 * Shows discovery entries with a name, a description and a logo. Each row has a button whose taps
 * are registered as child clicks. convert does not check the view type, so every row is bound the
 * same way.
 */
package com.ld.dianquan.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.dianquan.R;
import com.ld.dianquan.data.YunDiscoveryBean;

import lib.logging.core.DebugLog;

import java.util.List;

public class YunDiscoveryAdapter extends BaseMultiItemQuickAdapter<YunDiscoveryBean, BaseViewHolder>
        implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener {
    public YunDiscoveryAdapter(List<YunDiscoveryBean> data ) {
        super(data);
        // Only type 1 is registered, so every item is expected to report that type.
        addItemType(1, R.layout.item_discovery_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, YunDiscoveryBean item) {
        helper.addOnClickListener(R.id.btn)
                .setText(R.id.tv_name,item.getName())
                .setText(R.id.tv_des,item.getDesc());
        // The logo string is parsed as a decimal integer and handed to Glide as a resource id; a
        // string that is not an integer makes Integer.valueOf throw NumberFormatException.
        Glide.with(mContext).load(Integer.valueOf(item.getLogoUrl())).into(((ImageView) helper.getView(R.id.iv_logo)));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DebugLog.print("嵌套RecycleView item 收到: 点击了第 " + (position) + " 一次");
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
