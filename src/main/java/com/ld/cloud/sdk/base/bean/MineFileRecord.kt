/*
 * Describes one file record and makes it Parcelable so it can pass through Android Parcels.
 * writeToParcel and Creator.createFromParcel must stay in step: fields go in the constructor's
 * parameter order, and each nullable number is preceded by an int flag, 0 for null and 1 for
 * present. Adding, removing or reordering a field needs the same change on both sides.
 */
package com.ld.cloud.sdk.base.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 描述: 文件实体类
 */
data class MineFileRecord(
  /**
   * 应用名称
   */
  val appName: String?,
  /**
   * 上传时间
   */
  val ctime: String?,
  /**
   * 文件名
   */
  val fileName: String?,
  /**
   * 文件类型
   */
  var fileType: Int,
  /**
   * 文件图标
   */
  val icon: String?,
  /**
   * 应用id
   */
  val id: Int,
  /**
   * 文件的md5
   */
  val md5: String?,
  /**
   * 应用包名
   */
  val packageName: String?,
  /**
   * 文件存储路径
   */
  val path: String?,
  /**
   * 文件大小
   */
  val size: Long?,
  /**
   * 状态
   */
  var status: Int?,
  /**
   * 文件上传者id
   */
  val uid: String?,
  /**
   * 文件版本
   */
  val version: String?,

  /**
   * 是否选中
   */
  var isCheck: Boolean = false,

  /**
   * 最小要求安卓版本
   */
  var minSdkVersion: Int? = null,

  /**
   * 关联状态
   */
  var btState: Int = 0,

  var forbidInstallError: String? = null // 禁止安装的错误信息
) : Parcelable {
  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<MineFileRecord> = Creator()
  }

  class Creator : Parcelable.Creator<MineFileRecord> {
    /**
     * Reads in writeToParcel's exact order; each null check consumes the flag int before the
     * value, e.g. flag 0 for size gives null and no long is read.
     */
    override fun createFromParcel(parcel: Parcel): MineFileRecord = MineFileRecord(
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readInt(),
      parcel.readString(),
      parcel.readInt(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      if (parcel.readInt() == 0) null else parcel.readLong(),
      if (parcel.readInt() == 0) null else parcel.readInt(),
      parcel.readString(),
      parcel.readString(),
      parcel.readInt() != 0,
      if (parcel.readInt() == 0) null else parcel.readInt(),
      parcel.readInt(),
      parcel.readString(),
    )

    override fun newArray(size: Int): Array<MineFileRecord?> = arrayOfNulls(size)
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(appName)
    parcel.writeString(ctime)
    parcel.writeString(fileName)
    parcel.writeInt(fileType)
    parcel.writeString(icon)
    parcel.writeInt(id)
    parcel.writeString(md5)
    parcel.writeString(packageName)
    parcel.writeString(path)
    if (size == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeLong(size)
    }

    if (status == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      // The !! is needed because status is a var, so no smart cast applies; the same holds for
      // minSdkVersion.
      parcel.writeInt(status!!)
    }
    parcel.writeString(uid)
    parcel.writeString(version)
    // Stored as 1 or 0 and read back as true for any nonzero int.
    parcel.writeInt(if (isCheck) 1 else 0)
    if (minSdkVersion == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(minSdkVersion!!)
    }
    parcel.writeInt(btState)
    parcel.writeString(forbidInstallError)
  }
}
