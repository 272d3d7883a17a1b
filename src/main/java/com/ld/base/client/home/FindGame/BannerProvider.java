/*
 * Binds a BannerNode row by passing its bannerlist to the BannerView in top_new_banner_item
 * through initBanner. A null node leaves the view as it was last bound.
 */
package com.ld.base.client.home.FindGame;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.base.R;
import com.ld.base.client.home.FindGame.model.BannerNode;
import com.ld.base.widget.banner.BannerView;

public class BannerProvider extends BaseNodeProvider {
    @Override
    public int getLayoutId() {
        return R.layout.top_new_banner_item;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode data) {
        BannerNode node = (BannerNode) data;
        if (node!=null){
            BannerView bannerView = helper.findView(R.id.banner_view);
            bannerView.initBanner(getContext(), node.bannerlist, 2);
        }
    }

    @Override
    public int getItemViewType() {
        // The adapter routes nodes whose item type is 1 to this provider.
        return 1;
    }
}
