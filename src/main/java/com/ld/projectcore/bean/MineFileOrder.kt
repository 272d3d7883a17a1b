/*
 * One sort order: a column name and whether it sorts ascending.
 */
package com.ld.projectcore.bean

data class MineFileOrder(
    val asc: Boolean?,
    val column: String?
)
