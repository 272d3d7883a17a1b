/*
 * Holds the integer view types that recommend providers return as itemViewType; each provider must
 * use a distinct value. The Type annotation is kept at runtime.
 */
package com.ld.base.client.home.recom

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

interface IRecommendViewType {

    @Retention(AnnotationRetention.RUNTIME)
    annotation class Type

    companion object {
        const val BANNER_VIEW_TYPE = 1
        const val BANNER_TILE_VIEW_TYPE = 2
        const val GAME_ITEM_VIEW_TYPE = 3
        const val PACKAGE_VIEW_TYPE = 4
        const val SUBJECT_VIEW_TYPE = 5
        const val TITLE_VIEW_TYPE = 6
        const val SUBSCRIBE_VIEW_TYPE = 7

        const val RECOMMEND_GAME_HS_TYPE=8

        //金刚位
        const val KING_KONG_TYPE=9
        //专题样式2
        const val SUBJECT_VIEW_TYPE2 = 10


    }
}
