/*
 * Holds one product's buying and original price; all fields default to zero.
 */
package com.ld.game.entry

data class PcGamePriceBean(
    //商品Id
    var businessId: Int = 0,
    //购买价格
    var buyingPrice: Int = 0,
    //原价
    var originalPrice: Int = 0,
)
