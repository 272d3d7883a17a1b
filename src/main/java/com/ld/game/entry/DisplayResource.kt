/*
 * Describes one media item by image URL, video URL and integer type.
 */
package com.ld.game.entry

data class DisplayResource(

    var imgUrl: String = "",

    var type: Int = 0,

    var videoUrl: String = ""

)
