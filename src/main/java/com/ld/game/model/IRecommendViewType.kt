/*
 * Defines integer view-type codes for the recommend list, together with an IntDef annotation that
 * lets Lint check ints passed where Type is declared. The annotation values and the companion
 * constants must stay in step, because only constants named in the IntDef count as valid.
 */
package com.ld.game.model

import androidx.annotation.IntDef

interface IRecommendViewType {

    @IntDef(
        BANNER_VIEW_TYPE, RECENT_UPDATES, SUBJECT_VIEW_TYPE2,GAME_ITEM_VIEW_TYPE, PACKAGE_VIEW_TYPE, TITLE_VIEW_TYPE, SUBJECT_VIEW_TYPE,
        SUBSCRIBE_VIEW_TYPE, RECOMMEND_GAME_HS_TYPE, KING_KONG_TYPE,EMULATOR_PHONE,PHONE_EMULATOR
    )
    annotation class Type

    /**
     * The values are const val so they are compile-time constants, which the IntDef annotation
     * arguments require.
     */
    companion object {
        const val BANNER_VIEW_TYPE = 1//lunbo

        //最近更新
        const val RECENT_UPDATES = 2

        const val GAME_ITEM_VIEW_TYPE = 3

        const val PACKAGE_VIEW_TYPE = 4
        const val SUBJECT_VIEW_TYPE = 5
        const val TITLE_VIEW_TYPE = 6
        const val SUBSCRIBE_VIEW_TYPE = 7

        //精品游戏
        const val RECOMMEND_GAME_HS_TYPE = 8
        //各种尺寸的banner
        const val KING_KONG_TYPE = 9
        /**
         * Every constant must keep a distinct value, since two kinds sharing an Int could not be
         * told apart by a view-type check.
         */
        const val SUBJECT_VIEW_TYPE2 = 10
        //模拟器电脑版
        const val EMULATOR_PHONE = 21
        //电脑版模拟器
        const val PHONE_EMULATOR = 22
        //老版本的图文资讯
        const val OLD_IMAGE = 13
        //视频资讯
        const val MEDIA = 14
        //世界之最
        const val LEGEND = 15
        //金刚位
        const val CARD = 16
        //云游戏资讯
        const val YUN = 17
        //云游戏
        const val YUN_GAME = 19
        //工具
        const val VT_TOOL = 20
        const val CLICK = 18
    }
}
