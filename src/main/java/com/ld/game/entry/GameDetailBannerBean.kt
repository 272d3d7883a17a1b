package com.ld.game.entry

/** One entry of the detail page's top gallery: its image and, for a video, the video's address. */
class GameDetailBannerBean(var image: String, var video: String) {
    /** The older detail page's form: a video's cover (isPlay) or an image (no video). */
    constructor(image: String, video: String?, isPlay: Boolean = false) : this(image, video ?: "") {
        this.isPlay = isPlay
    }

    /** The colour taken from the image for the page's top (0: none yet). */
    var color = 0

    /** The entry is a video. */
    var isPlay = false

    /** The image is taller than wide; set once its bitmap has loaded. */
    var h = false

    /** A tall image shows the gallery at its full height. */
    val isExpanded: Boolean get() = h

    /** The older detail page shows a tall image's gallery big. */
    val isBig: Boolean get() = h
}
