/*
 * Builds a RADIOBUTTON node from a menu list. The games of the first menu become the node's
 * children, capped at three by the constructor. The full menu list and a description string stay
 * in public fields.
 */
package com.ld.base.client.home.FindGame.model;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.ld.base.network.entry.FindDataBean;
import com.ld.base.network.entry.HomeNewBean;

import java.util.ArrayList;
import java.util.List;

public class GameCollectionNode extends ItemNode {
   public List<FindDataBean.DataDTO.MenulistDTO> menuList;
    public List<HomeNewBean.DataDTO.MenuDTO.GamesDTO> gameList;
    public List<BaseNode> list;
    public String listdesc;

    public GameCollectionNode(List<FindDataBean.DataDTO.MenulistDTO> menuList,String listdesc) {
        this.menuList = menuList;
        this.listdesc=listdesc;
        if(menuList!=null){
            // Only the first menu's games are read. If menuList or its games are null, list stays
            // null and getChildNode returns null. For example, five games give three children and
            // two games give two.
            gameList=menuList.get(0).games;
            if(gameList!=null){
                list=new ArrayList<>();
                // at most the first three games are shown
                for (int i=0;i<3 && i<gameList.size();i++)
                   list.add(gameList.get(i));
            }
        }
    }

    @Override
    public List<BaseNode> getChildNode() {
        return list;
    }

    @Override
    public int getType() {
        return RADIOBUTTON;
    }

}
