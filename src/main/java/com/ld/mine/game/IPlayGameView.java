/*
 * Pairs a presenter that requests played games by type and page and game categories by user id
 * with a view that receives each result as a list.
 */
package com.ld.mine.game;

import com.ld.projectcore.base.view.BaseView2;
import com.ld.projectcore.bean.GameClassifyRsp;
import com.ld.projectcore.bean.PlayGameRsp;

import java.util.List;

public interface IPlayGameView {
    interface presenter{
        //获取游入游戏列表
        void getPlayGame(String type,String pageNum);
        //获取游戏分类列表
        void getPlayGameList(String ucid);
    }
    interface view extends BaseView2{
        //获取游戏分类列表
        void getPlayGameList(List<GameClassifyRsp> rsp);
        //获取游入游戏列表
        void getPlayGame(List<PlayGameRsp> rsp);
    }
}
