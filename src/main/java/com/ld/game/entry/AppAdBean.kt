package com.ld.game.entry

/** An advertised game: its package and download link, and whether its installs go to the attribution report. */
class AppAdBean(
    var packagename: String? = null,
    var downloadUrl: String? = null,
    var tid: String? = null,
    var reportMiddlePlatform: Boolean = false
)
