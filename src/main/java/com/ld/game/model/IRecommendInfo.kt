package com.ld.game.model

/**
 * Implemented by feed models to tell the adapter which provider renders them.
 */
interface IRecommendInfo {
    @IRecommendViewType.Type
    fun getRecommItemType(): Int
}
