/*
 * Holds one activity entry's text fields, each defaulting to an empty string.
 */
package com.ld.game.entry

data class Activity(
    var articleId: String = "",
    var gameName: String = "",
    var icon: String = "",
    var id: String = "",
    var jumpUrl: String = "",
    var title: String = "",
    var type: String = ""
)
