/*
 * Holds one activity's time window, picture, status, title and price list.
 */
package com.ld.projectcore.bean

data class ActivityData(
    val endTime: String,
    val id: Int,
    val picture: String,
    val priceList: List<Price>,
    val startTime: String,
    val status: Int,
    val title: String
)
