package com.ld.cloud.sdk.base.bean

import com.google.gson.annotations.SerializedName

/**
 * 描述: 拆包 apk 的文件信息
 */
data class SplitApkInfo(
  /**
   * 文件名称
   */
  @SerializedName("file")
  val fileName: String,

  /**
   *  文件id
   */
  @SerializedName("id")
  val fileId: String
)
