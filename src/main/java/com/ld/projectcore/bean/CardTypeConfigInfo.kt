/*
 * Holds one card type's configuration as an immutable data class, so equality, hashing, copy and
 * toString all come from these constructor properties.
 */
package com.ld.projectcore.bean

/**
 * Every property is non-nullable; videoQuality is a val but still a MutableList, so its contents
 * can change after construction.
 */
data class CardTypeConfigInfo(
        val adbRebootFlag: Int,
        val adbRootFlag: Int,
        val bitrate: String,
        val cardCategory: String,
        val cardImage: String,
        val cardName: String,
        val cardType: Int,
        val core: String,
        val fps: String,
        val id: Int,
        val os: String,
        val ramM: String,
        val ramV: String,
        val replaceWeight: Int,
        val rom: String,
        val sdkVersion: Int,
        val sort: Int,
        val supportGame: String,
        val slogan: String,
        val videoLevel: String,
        val videoDefaultLevel: Int,
        val videoQuality: MutableList<VideoQuality>
)
