/*
 * Binds each DicoveryHeaderIconBean to an item_head_discovery row, loading the bean's drawable
 * resource into the icon view and putting its name into the text view.
 */
package com.ld.welfare.adapter;

import android.widget.ImageView;

import com.ld.projectcore.img.ImageUtils;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.welfare.R;
import com.ld.welfare.bean.DicoveryHeaderIconBean;

import java.util.List;

public class DiscoveryHeaderAdapter extends BaseRecyclerAdapter<DicoveryHeaderIconBean, BaseViewHolder2> {
    public DiscoveryHeaderAdapter(List<DicoveryHeaderIconBean> list) {
        super(R.layout.item_head_discovery,list);
    }

    @Override
    protected void convert(BaseViewHolder2 holder, DicoveryHeaderIconBean item) {
        // The cast narrows the holder's view so it can be passed to ImageUtils.loadResource along
        // with the bean's resource id.
        ImageUtils.loadResource((ImageView) holder.getView(R.id.icon_iv),item.iconResId);
        holder.setText(R.id.name_tv,item.name);
    }
}
