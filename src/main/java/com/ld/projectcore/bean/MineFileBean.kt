/*
 * One page of MineFileRecord entries, with paging counts and sort orders. records can be
 * reassigned.
 */
package com.ld.projectcore.bean

data class MineFileBean(
    val current: Int,
    val optimizeCountSql: Boolean?,
    val orders: List<MineFileOrder>?,
    val pages: Int,
    var records: List<MineFileRecord>?,
    val searchCount: Boolean?,
    val size: Int,
    val total: Int
)
