/*
 * Holds one file record with app and file metadata and carries it across Android Parcel
 * boundaries. Parcel reads are positional, so writeToParcel and the Parcel constructor must use
 * the same field order. CREATOR is how the platform rebuilds records, and the mutable isCheck and
 * btState values travel along with the record.
 */
package com.ld.projectcore.bean

import android.os.Parcel
import android.os.Parcelable

data class MineFileRecord(
    val appName: String?,
    val ctime: String?,
    val fileName: String?,
    var fileType: Int,
    val icon: String?,
    val id: Int,
    val md5: String?,
    val packageName: String?,
    val path: String?,
    val size: Long?,
    val status: Int?,
    val uid: String?,
    val version: String?,
    var isCheck: Boolean = false,
    var btState: Int = 0
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them. For size and status, a leading
     * int of 0 means null and otherwise the value follows; for example, int 1 followed by long
     * 2048 gives size 2048.
     */
    constructor(parcel: Parcel) : this(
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
        parcel.readInt()
    ) {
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
        // nullable values are written as a presence flag followed by the value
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
            parcel.writeInt(status)
        }
        parcel.writeString(uid)
        parcel.writeString(version)
        // isCheck is stored as an int, 1 for true, and read back as true for any non-zero value.
        parcel.writeInt(if (isCheck) 1 else 0)
        parcel.writeInt(btState)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MineFileRecord> {
        override fun createFromParcel(parcel: Parcel): MineFileRecord {
            return MineFileRecord(parcel)
        }

        override fun newArray(size: Int): Array<MineFileRecord?> {
            return arrayOfNulls(size)
        }
    }
}
