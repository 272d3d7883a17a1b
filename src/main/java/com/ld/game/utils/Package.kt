/*
 * Holds one gift package record with its platforms, expiry text, usage text and total and
 * remaining counts.
 */
package com.ld.game.utils

data class Package(
    val id: Int,
    val platforms: List<Int>,
    val packageIcon: String,
    val packageExpiredTime: String,
    val packageName: String,
    val packageContent: String,
    val status: Int,
    val packageUsageDesc: String,
    val totalNum: Int,
    val remainingNum: Int,
    val packageType: String
)
