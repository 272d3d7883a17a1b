/*
 * One activity history record: card type, device, duration, price type, creation time and user.
 */
package com.ld.projectcore.bean

data class ActivityHistoryBean(
    val activityTitle: String,
    val cardType: Int,
    val ctime: String,
    val deviceId: String,
    val deviceNum: Int,
    val duration: Int,
    val priceType: Int,
    val replaceFlag: Int,
    val uid: String
)
