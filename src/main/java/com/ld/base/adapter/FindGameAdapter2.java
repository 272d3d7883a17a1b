/*
 * Drives a node-based list in which a node's class, or the type number it reports, picks the
 * provider that lays it out. Banners, titles, plates, full game cards and horizontal banners take
 * the full width, while OtherGameTypeProvider items use the normal span.
 */
package com.ld.base.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.ld.base.client.home.FindGame.GameFullItemProvider;
import com.ld.base.client.home.FindGame.HBannerProvider;
import com.ld.base.client.home.FindGame.OtherGameTypeProvider;
import com.ld.base.client.home.FindGame.PlateProvider;
import com.ld.base.client.home.FindGame.TitleProvider;
import com.ld.base.client.home.FindGame.model.ItemNode;
import com.ld.game.adapter.BannerProvider;
import com.ld.game.model.BannerRecommendInfo;

import java.util.List;

public class FindGameAdapter2 extends BaseNodeAdapter {


    public FindGameAdapter2() {
        addFullSpanNodeProvider(new BannerProvider());          //轮播图
        addFullSpanNodeProvider(new TitleProvider());           //游戏标题
        addFullSpanNodeProvider(new PlateProvider());
        addFullSpanNodeProvider(new GameFullItemProvider());    //游戏全卡
        addFullSpanNodeProvider(new HBannerProvider());         //横幅
        addItemProvider(new OtherGameTypeProvider());
    }

    @Override
    protected int getItemType(@NonNull List<? extends BaseNode> data, int position) {
        // A BannerRecommendInfo is tested first and always maps to ItemNode.BANNER. Any other node
        // must be an ItemNode that reports its own type; anything else throws
        // IllegalArgumentException while the list is being laid out.
        BaseNode baseNode = data.get(position);
        if (baseNode instanceof BannerRecommendInfo) {
            return ItemNode.BANNER;
        } else if (baseNode instanceof ItemNode) {
            return ((ItemNode) data.get(position)).getType();
        } else {
            throw new IllegalArgumentException("user FindGameAdapter2's Bean muse implement ItemNode class, current Bean :" + baseNode);
        }
    }
}
