package com.ld.cloud.sdk.base.bean

import com.google.gson.annotations.SerializedName

/**
 * 描述: 拆包 OBB 的文件信息
 */
data class OBBInfo(
  /**
   * obb 文件
   */
  @SerializedName("file")
  val filePath: String,

  /**
   * obb 安装路径
   */
  @SerializedName("install_path")
  val installPath: String,

  /**
   * obb 安装位置，默认 EXTERNAL_STORAGE
   */
  @SerializedName("install_location")
  val location: String = "EXTERNAL_STORAGE"
)
