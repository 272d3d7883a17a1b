/*
 * Wraps a list of banner cards as a leaf node of type BANNER; getChildNode returns null, so the
 * node has no children in the tree.
 */
package com.ld.base.client.home.FindGame.model;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.ld.base.network.entry.CardBean;

import java.util.List;

public class BannerNode extends ItemNode {
    public List<CardBean> bannerlist;

    public BannerNode(List<CardBean> bannerlist) {
        this.bannerlist = bannerlist;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }

    @Override
    public int getType() {
        return BANNER;
    }

}
