/*
 * Holds a record of string ids and times plus nullable Int fields, copies it through an Android
 * Parcel field by field, and gives list adapters a view type based on its status. The Parcel
 * constructor must read fields in exactly the order writeToParcel writes them: four strings,
 * hours, id, lenderUid, status, endTime, canReplace, then canReset.
 */
package com.ld.projectcore.bean

import android.os.Parcel
import android.os.Parcelable
import com.ld.rvadapter.base.entity.MultiItemEntity

data class Record(
    val borrowerUid: String?,
    val borrower: String?,
    val ctime: String?,
    val deviceId: String?,
    val hours: Int?,
    val id: Int?,
    val lenderUid: String?,
    val status: Int?,
    val endTime: String?,
    val canReplace: Int?,
    val canReset: Int?
) : Parcelable, MultiItemEntity {

    /**
     * Status 1 and 2 become item types 1 and 2. Any other value, including null, gives
     * Int.MAX_VALUE, so status 3 yields Int.MAX_VALUE.
     */
    override fun getItemType(): Int {
        return when (status) {
            1 -> {
                1
            }
            2 -> {
                2
            }
            else -> {
                Int.MAX_VALUE
            }
        }
    }

    // Nullable ints are stored as a presence flag followed by the value
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        if (source.readInt() == 0) null else source.readInt(),
        if (source.readInt() == 0) null else source.readInt(),
        source.readString(),
        if (source.readInt() == 0) null else source.readInt(),
        source.readString(),
        if (source.readInt() == 0) null else source.readInt(),
        if (source.readInt() == 0) null else source.readInt()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(borrowerUid)
            writeString(borrower)
            writeString(ctime)
            writeString(deviceId)
            // Each nullable Int is written as flag 1 followed by the value, or as flag 0 alone.
            // For example, hours = 24 writes 1 then 24.
            if (hours != null) {
                writeInt(1)
                writeInt(hours)
            } else {
                writeInt(0)
            }
            if (id != null) {
                writeInt(1)
                writeInt(id)
            } else {
                writeInt(0)
            }
            // lenderUid sits between id and status, so the reading side must keep it in that
            // position.
            writeString(lenderUid)
            if (status != null) {
                writeInt(1)
                writeInt(status)
            } else {
                writeInt(0)
            }
            writeString(endTime)
            if (canReplace != null) {
                writeInt(1)
                writeInt(canReplace)
            } else {
                writeInt(0)
            }
            if (canReset != null) {
                writeInt(1)
                writeInt(canReset)
            } else {
                writeInt(0)
            }
        }
    }

    companion object {
        /**
         * Rebuilds a Record through the Parcel constructor, and newArray returns an array filled
         * with nulls.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Record> = object : Parcelable.Creator<Record> {
            override fun createFromParcel(source: Parcel): Record =
                Record(
                    source
                )

            override fun newArray(size: Int): Array<Record?> = arrayOfNulls(size)
        }
    }
}
