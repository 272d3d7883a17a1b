/*
 * Describes a game tool entry: game id, name, app package, download URL and data.
 */
package com.ld.game.entry

import com.google.gson.annotations.SerializedName

data class GameToolBean(
    var gameId: Int,
    @SerializedName("data")
    var gameData: Data,
    var gameName: String,
    var appPackageName: String,
    var appDownloadUrl: String
)
