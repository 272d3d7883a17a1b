/*
 * Title node of type TITTLE whose children are the node list passed in, returned unchanged by
 * getChildNode. It also carries a visibility flag, an id string, a description and a page number,
 * all set once in the constructor.
 */
package com.ld.base.client.home.FindGame.model;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class TittleNode extends ItemNode {
    public List<BaseNode> mNodeList;
    public String newAboutId;
    public boolean isShow;
    public String listdesc;
    public int page;

    public TittleNode(List<BaseNode> mNodeList, boolean isShow,String newAboutId,String listdesc,int page) {
        this.mNodeList = mNodeList;
        this.newAboutId=newAboutId;
        this.listdesc=listdesc;
        this.page=page;
        this.isShow=isShow;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return mNodeList;
    }

    @Override
    public int getType() {
        return TITTLE;
    }

}
