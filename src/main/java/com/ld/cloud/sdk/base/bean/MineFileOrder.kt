/*
 * Pairs a column name with an ascending flag; both may be null.
 */
package com.ld.cloud.sdk.base.bean

data class MineFileOrder(
  val asc: Boolean?,
  val column: String?
)
