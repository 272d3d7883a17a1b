/*
 * Holds a subject list and an aboutid string as a leaf node of type HORIZONTAL_BANNER.
 * getChildNode returns null, so the node has no children, and both values are kept exactly as
 * passed in.
 */
package com.ld.base.client.home.FindGame.model;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.ld.base.network.entry.RecommendDataBean;

import java.util.List;

public class HBannerNode extends ItemNode {
    public List<RecommendDataBean.DataDTO.SubjectsDTO> subjects;
    public String aboutid;

    public HBannerNode(String aboutid, List<RecommendDataBean.DataDTO.SubjectsDTO> subjects) {
        this.aboutid = aboutid;
        this.subjects = subjects;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }

    @Override
    public int getType() {
        return HORIZONTAL_BANNER;
    }

}
