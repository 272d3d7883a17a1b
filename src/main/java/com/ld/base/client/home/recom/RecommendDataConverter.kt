/*
 * Turns the server's recommend sections into the flat node list that the home recommend adapter
 * shows, picking a node class from each section's listname string. Most sections become one node
 * that carries the section's shared fields plus its own payload, while "game&card" spreads into
 * one node per game. convertGameListData maps a plain game list into game nodes with no section
 * wrapper.
 */
package com.ld.base.client.home.recom

import com.chad.library.adapter.base.entity.node.BaseNode
import com.ld.base.client.home.recom.model.BannerRecommendInfo
import com.ld.base.client.home.recom.model.BannerTileRecommendInfo
import com.ld.base.client.home.recom.model.GameSectionRecommendInfo
import com.ld.base.client.home.recom.model.KingKongInfo
import com.ld.base.client.home.recom.model.LeiFenRecommInfo
import com.ld.base.client.home.recom.model.PackageRecommendInfo
import com.ld.base.client.home.recom.model.RecommGameInfoBean
import com.ld.base.client.home.recom.model.RecommSubscribeInfo
import com.ld.base.client.home.recom.model.RecommendGameHSInfo
import com.ld.base.client.home.recom.model.RedactorRecommendInfo
import com.ld.base.network.entry.Bannerlist
import com.ld.base.network.entry.GameListBean
import com.ld.base.network.entry.RecommendDataBean

object RecommendDataConverter {
    /**
     * Walks the sections in input order and appends in that same order, so rows appear as the
     * server sorted them. A section whose listname matches no branch adds nothing, and an empty
     * input gives an empty list.
     */
    fun convertRecommendMainData(dataList : List<RecommendDataBean.DataDTO>) : MutableList<BaseNode>{
        val result = mutableListOf<BaseNode>()
        dataList.forEach {
            when (it.listname) {
                "zs&banner" -> {// 主页主页面的轮播条
                    result.add(BannerRecommendInfo(it.id,it.menuname,it.listname,it.sort,it.listdesc,it.status,it.aboutid,it.size,it.platform,it.imgs))
                }
                "functionDistrict" -> {//主页金刚区
                    result.add(KingKongInfo(it.imgs))
                }
                "game" -> {//主页游戏列表
                    // Each game is wrapped as a non-card bean, and a null games list is passed on
                    // as null rather than as an empty list.
                    result.add(GameSectionRecommendInfo(it.id,it.menuname,it.listname,it.sort,it.listdesc,it.status,it.aboutid,it.size,it.platform,it.games?.map { gameInfo -> RecommGameInfoBean(gameInfo,isCard = false) }?.toMutableList(),false))
                }
                "article&img&log" -> {
                    result.add(LeiFenRecommInfo(it.id,it.menuname,it.listname,it.sort,it.listdesc,it.status,it.aboutid,it.size,it.platform,it.articles))
                }
                "package" -> {//福利中心
                    result.add(PackageRecommendInfo(it.id,it.menuname,it.listname,it.sort,it.listdesc,it.status,it.aboutid,it.size,it.platform,it.games))
                }
                "subject" -> {// 特刊
                    result.add(RedactorRecommendInfo(it.id,it.menuname,it.listname,it.sort,it.listdesc,it.status,it.aboutid,it.size,it.platform,it.subjects))
                }

                "game&subscribe" -> {//到期订阅
                    // The three subscribe-style game sections share one node class and differ only
                    // in type: 2 here, 4 for "game&test" and 3 for "game&popular".
                    result.add(RecommSubscribeInfo(it.id,it.menuname,it.listname,it.sort,it.listdesc,it.status,it.aboutid,it.size,it.platform,it.games,isAddSubscribeTag = true, type = 2))
                }

                "game&test" -> { // 新品试玩
                    result.add(RecommSubscribeInfo(it.id,it.menuname,it.listname,it.sort,it.listdesc,it.status,it.aboutid,it.size,it.platform,it.games,isAddSubscribeTag = true, type = 4))
                }

                "game&popular" -> {//这周最热
                    result.add(
                        RecommSubscribeInfo(it.id,it.menuname,it.listname,it.sort,
                            it.listdesc,it.status,it.aboutid,it.size,it.platform,it.games,isAddSubscribeTag = true, type = 3))
                }
                "game&recommended" -> {//编辑精选
                    result.add(RecommendGameHSInfo(it.id,it.menuname,it.listname,it.sort,it.listdesc,it.status,it.aboutid,it.size,it.platform,it.games,isAddSubscribeTag = true))
                }
                "game&card" ->{
                    // Unlike the other branches, this adds several top-level nodes, one per game
                    // and each marked as a card, so a section with three games adds three entries
                    // to the result.
                    result.addAll(it.games.map { gameInfo -> RecommGameInfoBean(gameInfo,isCard = true) })
                }
                "media" -> {//倾斜的banner
                    // Each image entry is turned into a new Bannerlist built from it before the
                    // list is handed to the tilted banner node.
                    result.add(
                        BannerTileRecommendInfo(it.id,it.menuname,it.listname,it.sort,
                            it.listdesc,it.status,it.id.toString(),it.size,it.platform,it.imgs.filterIndexed { index, _ -> index <= it.imgs.size }.map { bannerlist-> Bannerlist(bannerlist) }.toMutableList()))
                }
            }
        }
        return result
    }

    /**
     * Gives an empty list when games is null; otherwise gives one RecommGameInfoBean per game,
     * built from the game alone and kept in order.
     */
    fun convertGameListData(data: GameListBean) : MutableList<BaseNode>{
        return if (data.games!=null){
            data.games!!.map { gameInfo -> RecommGameInfoBean(gameInfo) }.toMutableList()
        }else{
            mutableListOf()
        }
    }
}
