/*
 * Wraps one game record as a leaf node of type OTHER_GAME_TYPE with no child nodes. The game
 * object is kept exactly as it was passed to the constructor.
 */
package com.ld.base.client.home.FindGame.model;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.ld.base.network.entry.FindDataBean;

import java.util.List;

public class OtherGameTypeCollectionNode extends ItemNode {
   public FindDataBean.DataDTO.MenuDTO.GamesDTO game;

    public OtherGameTypeCollectionNode(FindDataBean.DataDTO.MenuDTO.GamesDTO game) {
        this.game = game;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }

    @Override
    public int getType() {
        return OTHER_GAME_TYPE;
    }

}
