/*
 * Holds a list of MineFileRecord entries together with counters, flags and MineFileOrder sort
 * entries.
 */
package com.ld.cloud.sdk.base.bean

data class MineFileBean(
  val current: Int,
  val optimizeCountSql: Boolean?,
  val orders: List<MineFileOrder>?,
  val pages: Int,
  val records: List<MineFileRecord>?,
  val searchCount: Boolean?,
  val size: Long,
  val total: Int
)
