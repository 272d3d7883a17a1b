/*
 * Groups a game's platforms, display resources, info, servers, micro package, packages and rewards
 * into one value.
 */
package com.ld.game.entry

/**
 * Every field has a default except coupons, so callers must always pass it; ladderPackage and
 * subscribeReward stay null unless set.
 */
data class GameInfoBeanV2(
    var appPlatforms: List<AppPlatform> = emptyList(),
    var displayResources: List<DisplayResource> = emptyList(),
    var gameInfo: GameInfoV2 = GameInfoV2(),
    var gameServer: List<GameServer> = emptyList(),
    var microPackage: MicroPackage = MicroPackage(),
    var packages: List<Package> = emptyList(),
    var ladderPackage: LadderPackage? = null,
    var subscribeReward: List<SubscribeReward>? = null,
    val coupons: List<GameInfoBean.Coupon>,
)
