/*
 * Serializable holder for a game's packages, coupons and info; every field starts null.
 */
package com.ld.game.entry

import java.io.Serializable

class GiftBean : Serializable {
    var packages: List<Package>? = null
    var coupons: List<GameInfoBean.Coupon>? = null
    var gameInfoV2: GameInfoV2? = null

}
