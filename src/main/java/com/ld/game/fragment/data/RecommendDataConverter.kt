/*
 * Turns recommendation-page response entries into BaseNode items for a node-based adapter.
 * convertRecommendMainData walks the entries in order and picks a node type from each entry's
 * listname. Some section types are built only when isLdApp is true, and unmatched names are
 * dropped. The legend section is handled apart from the response: setLegendData fills a shared
 * list, and getLegendSubscribeInfo reads it, so setLegendData must run first for the node to carry
 * beans. convertGameListData wraps a plain game list the same way the "game" section wraps its
 * games.
 */
package com.ld.game.fragment.data

import com.chad.library.adapter.base.entity.node.BaseNode
import com.ld.game.adapter.model.OldImageInfo
import com.ld.game.adapter.model.RecentUpdatesInfo
import com.ld.game.entry.CardBean
import com.ld.game.entry.GameInfoBean
import com.ld.game.entry.GameListBean
import com.ld.game.entry.OldImage
import com.ld.game.entry.RecommendDataBean.DataDTO
import com.ld.game.interfacewrap.IGameModelInterface
import com.ld.game.recom.model.BannerTileRecommendInfo
import com.ld.game.recom.model.CardInfo
import com.ld.game.recom.model.GameSectionRecommendInfo
import com.ld.game.recom.model.KingKongInfo
import com.ld.game.recom.model.LegendSubscribeInfo
import com.ld.game.recom.model.RecommGameInfoBean
import com.ld.game.recom.model.RecommSubscribeInfo
import com.ld.game.recom.model.RecommendGameHSInfo
import com.ld.game.utils.ApplicationUtils

/**
 * 推荐页数据转换器
 * 负责将接口返回的原始数据转换为可用的节点数据
 */
object RecommendDataConverter {

    /**
     * Looked up once, when the object is first used; its isLdApp result gates the media, old_img,
     * game&subscribe sections.
     */
    private val gameModelInterface: IGameModelInterface = ApplicationUtils.getGameModelInterface()

    // 传奇新游
    private var gameIngoBeans = ArrayList<GameInfoBean>()
    /**
     * Builds the legend zone node from the beans last passed to setLegendData, with LEGEND_STYLE
     * (5). The count argument is the list size at call time: 3 after setLegendData got three
     * beans, and 0 if it was never called or got null.
     */
    fun getLegendSubscribeInfo(): BaseNode {
        return LegendSubscribeInfo(
            40058,
            "",
            " ",
            0,
            "传奇专区",
            true,
            "0",
            gameIngoBeans.size,
            "",
            gameIngoBeans,
            style = LEGEND_STYLE
        )
    }

    /**
     * Replaces the stored beans instead of appending, so repeated calls never pile up duplicates.
     */
    fun setLegendData(gameInfoBeans: List<GameInfoBean>?) {
        gameIngoBeans.clear()
        // A null argument leaves the list empty after the clear above.
        gameInfoBeans?.apply {
            gameIngoBeans.addAll(gameInfoBeans)
        }
    }


    /**
     * 转换推荐主数据
     */
    fun convertRecommendMainData(dataList: List<DataDTO>): List<BaseNode> {
        // At most one node per input entry, kept in input order.
        val nodes = mutableListOf<BaseNode>()

        // Entries with an unknown listname, or gated entries when isLdApp is false, add nothing,
        // so the result can be shorter than dataList.
        dataList.forEach { item ->
            when (item.listname) {
                "ad_card" ->
                    nodes.add(
                        CardInfo(
                            fid = item.id,
                            list = item.imgs
                        )
                    )

                "media" -> if (gameModelInterface.isLdApp()) {
                    // The node's aboutid is item.id turned to a string, not item.aboutid.
                    nodes.add(
                        BannerTileRecommendInfo(
                            id = item.id,
                            menuname = item.menuname,
                            listname = item.listname,
                            sort = item.sort,
                            listdesc = item.listdesc,
                            status = item.status,
                            aboutid = item.id.toString(),
                            size = item.size,
                            platform = item.platform,
                            bannerlist = item.imgs
                        )
                    )
                }

                "functionDistrict" -> if (ApplicationUtils.getGameModelInterface().isLdApp()) {
                    // This branch asks ApplicationUtils for the interface again instead of using
                    // the cached field. The node id comes from aboutid converted with toInt, and a
                    // null aboutid gives 0.
                    nodes.add(
                        KingKongInfo(
                            id = item.aboutid?.toInt() ?: 0,
                            list = item.imgs
                        )
                    )
                }

                "old_img" -> if (gameModelInterface.isLdApp()) {
                    // Unlike media, this keeps item.aboutid as it is and takes oldimgs rather than
                    // imgs.
                    nodes.add(
                        OldImageInfo(
                            id = item.id,
                            menuname = item.menuname,
                            listname = item.listname,
                            sort = item.sort,
                            listdesc = item.listdesc,
                            status = item.status,
                            aboutid = item.aboutid,
                            size = item.size,
                            platform = item.platform,
                            oldimgs = item.oldimgs
                        )
                    )
                }

                "old_img_upcomming" -> nodes.add(
                    RecentUpdatesInfo(
                        id = item.id,
                        menuname = item.menuname,
                        listname = item.listname,
                        sort = item.sort,
                        listdesc = item.listdesc,
                        status = item.status,
                        aboutid = item.id.toString(),
                        size = item.size,
                        platform = item.platform,
                        bannerlist = item.oldimgs
                    )
                )

                "game" -> {
                    // Each game is wrapped with the section's aboutid as an int, 0 when null. For
                    // aboutid "12", every wrapper carries 12. If games is null, gameList is null
                    // and goes into the node that way.
                    val gameList = item.games?.map { gameBean ->
                        RecommGameInfoBean(
                            item.aboutid?.toInt() ?: 0, // useAboutId
                            game = gameBean
                        )
                    }?.toMutableList()
                    nodes.add(
                        GameSectionRecommendInfo(
                            id = item.id,
                            menuname = item.menuname,
                            listname = item.listname,
                            sort = item.sort,
                            listdesc = item.listdesc,
                            status = item.status,
                            aboutid = item.aboutid,
                            size = item.size,
                            platform = item.platform,
                            games = gameList
                        )
                    )
                }

                "game&subscribe" -> if (gameModelInterface.isLdApp()) {
                    // Shown only in the LD app; tagged EXPECT_NEW_GAME_STYLE (2).
                    nodes.add(
                        RecommSubscribeInfo(
                            id = item.id,
                            menuname = item.menuname,
                            listname = item.listname,
                            sort = item.sort,
                            listdesc = item.listdesc,
                            status = item.status,
                            aboutid = item.aboutid,
                            size = item.size,
                            platform = item.platform,
                            games = item.games,
                            style = EXPECT_NEW_GAME_STYLE
                        )
                    )
                }

                "game&popular" -> {
                    // Same node type as game&subscribe but built in every app and tagged
                    // HOT_GAME_STYLE (3).
                    nodes.add(
                        RecommSubscribeInfo(
                            id = item.id,
                            menuname = item.menuname,
                            listname = item.listname,
                            sort = item.sort,
                            listdesc = item.listdesc,
                            status = item.status,
                            aboutid = item.aboutid,
                            size = item.size,
                            platform = item.platform,
                            games = item.games,
                            style = HOT_GAME_STYLE
                        )
                    )
                }

                "game&test" -> {
                    // Same node type again, built in every app and tagged FIRST_TEST_STYLE (4).
                    nodes.add(
                        RecommSubscribeInfo(
                            id = item.id,
                            menuname = item.menuname,
                            listname = item.listname,
                            sort = item.sort,
                            listdesc = item.listdesc,
                            status = item.status,
                            aboutid = item.aboutid,
                            size = item.size,
                            platform = item.platform,
                            games = item.games,
                            style = FIRST_TEST_STYLE
                        )
                    )
                }

                "game&recommended" -> {
                    // Unlike the plain game section, this passes the raw games list.
                    nodes.add(
                        RecommendGameHSInfo(
                            id = item.id,
                            menuname = item.menuname,
                            listname = item.listname,
                            sort = item.sort,
                            listdesc = item.listdesc,
                            status = item.status,
                            aboutid = item.aboutid,
                            size = item.size,
                            platform = item.platform,
                            games = item.games
                        )
                    )
                }
            }
        }

        return nodes
    }

    /**
     * 转换游戏列表数据
     */
    fun convertGameListData(data: GameListBean): List<BaseNode> {
        // Every wrapper gets id 0 because there is no section aboutid here. Null games gives an
        // empty list, never null.
        return data.games?.map { gameBean ->
            RecommGameInfoBean(0, gameBean)
        }?.toMutableList() ?: mutableListOf()
    }

    /**
     * Distinct values let nodes of the shared RecommSubscribeInfo type, and the legend node, be
     * told apart by style.
     */
    const val HOT_GAME_STYLE = 3
    const val EXPECT_NEW_GAME_STYLE = 2
    const val FIRST_TEST_STYLE = 4
    const val LEGEND_STYLE = 5
}
