/*
 * Carries a serializable set of game-center, intercept and storage fields, with one mutable flag,
 * and joins the game's tags into one string.
 */
package com.ld.game.download

import java.io.Serializable

data class CheckInfo(
    val gameCenterDownloadUrl: String,
    val gameId: Int,
    val gameTags: List<String>,
    val isIntercept:Boolean,
    val gameCenterGameName: String,
    val interceptGameName: String,
    val interceptDownloadUrl: String,
    val interceptGameId: Int,
    val md5: String,
    val gameCenterIconUrl: String,
    val ossDownloaderUrl: String,
    val ossFileId: Int,
    val isSamePackageName:Boolean,
    val interceptIconUrl: String,
    val packageName: String,
    val interceptPackageName: String,
    val isUploaded: Boolean,
    val ossIconUrl: String,
    val isSupport: Boolean,
    var isContinueUpLoad: Boolean = false
) : Serializable {

    /**
     * Returns "" for an empty list; otherwise concatenates tags in order, e.g. ["RPG", "Online"]
     * gives "RPG · Online".
     */
    fun getTags(): String =
        if (gameTags.isNullOrEmpty()) ""
        else {
            var tagStr = ""
            for (i in gameTags.indices) {
                // The separator is skipped after the last tag, so the result never ends with " ·
                // ".
                tagStr += gameTags[i] + if (i == gameTags.size - 1) "" else " · "
            }
            tagStr
        }
}
