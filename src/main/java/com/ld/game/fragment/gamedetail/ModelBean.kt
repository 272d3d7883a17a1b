/*
 * One row of the game detail list: model names the section, and GameDetailAdapter.getItemType maps
 * it to a view type, while the other fields hold that section's data. Implementing Serializable
 * lets a row be stored in a Bundle, which works only if its non-null field values are serializable
 * too.
 */
package com.ld.game.fragment.gamedetail

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.ld.game.entry.ArticlesDTO
import com.ld.game.entry.BigEventBean
import com.ld.game.entry.DisplayResource
import com.ld.game.entry.GameActivityBean
import com.ld.game.entry.GameBenefitBean
import com.ld.game.entry.GameCommentBean
import com.ld.game.entry.GameInfoBean
import com.ld.game.entry.GameInfoV2
import com.ld.game.entry.GameListBean
import com.ld.game.entry.GameServer
import com.ld.game.entry.GameToolBean
import com.ld.game.entry.GiftBean
import com.ld.game.entry.LadderPackage
import com.ld.game.entry.SubscribeReward

import java.io.Serializable

class ModelBean : MultiItemEntity, Serializable {
    var isGame = true
    var gameId = 0
    var model: String? = null
    var gameInfo: GameInfoBean? = null
    var gameInfoV2: GameInfoV2? = null
    var subscribeNum = 0
    var gameName = ""
    var subscribeReward: List<SubscribeReward>? = null
    var displayResources: List<DisplayResource>? = null
    var bigEventBeanList: List<BigEventBean>? = null
    var articles: List<ArticlesDTO>? = null
    var gameServer: List<GameServer>? = null
    var gameList: GameListBean? = null
    var giftBean: GiftBean? = null
    var gameCommentBean: GameCommentBean? = null
    var ladderPackage: LadderPackage? = null
    var gameBenefitBean: GameBenefitBean? = null
    var gameTool: GameToolBean? = null
    var gameListBean: GameListBean? = null
    var gameActivity: List<GameActivityBean>? = null
    /**
     * Always 0. GameDetailAdapter overrides getItemType and derives the type from model instead,
     * so this value does not pick the provider there.
     */
    override val itemType: Int
        get() = 0
}
