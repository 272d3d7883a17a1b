package com.ld.projectcore.bean

/**
 * Plain data holder for one video quality option; it is not Parcelable, unlike TierPrice.
 */
data class VideoQuality(
        val bitrate:Int,
        val fps:Int,
        val height:Int,
        val isDefault: Boolean,
        val level: Int,
        val width: Int
)
