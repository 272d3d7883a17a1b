/*
 * Immutable record of one game activity; every field is required, none has a default.
 */
package com.ld.game.entry

data class GameActivityBean(
    val cover: String,
    val createTime: String,
    val descTab: String,
    val id: Int,
    val remark: String,
    val resourceImg: String,
    val title: String,
    val type: Int
)
