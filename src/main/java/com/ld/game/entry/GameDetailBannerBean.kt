package com.ld.game.entry

/** One entry of the detail page's top gallery: its image and, for a video, the video's address. */
class GameDetailBannerBean(var image: String, var video: String) {
    /** The entry is a video. */
    var isPlay = false

    /** The image is taller than wide; set once its bitmap has loaded. */
    var h = false

    /** A tall image shows the gallery at its full height. */
    val isExpanded: Boolean get() = h
}
