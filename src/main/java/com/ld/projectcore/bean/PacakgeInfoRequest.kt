/*
 * Carries channel, price type and optional filter values for a package info request.
 */
package com.ld.projectcore.bean

class PacakgeInfoRequest(
    val channelId: Int,
    val pchannelId: Int,
    val priceType: Int,
    val category: String = "",
    val autopay: Int = 10,
    val includeCustomPrice: Int = 1
)
