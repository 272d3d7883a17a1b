/*
 * Holds five nullable fields and moves them through an Android Parcel. writeToParcel writes each
 * nullable Int as a flag and value, then the three strings. The Parcel constructor reads in that
 * same order, so the two must change together or fields shift.
 */
package com.ld.projectcore.bean

import android.os.Parcel
import android.os.Parcelable

data class Fail(
        val id: Int?,
        val cardType: Int?,
        val cardTypeDesc: String?,
        val statusDesc: String?,
        val useFlagDesc: String?
) : Parcelable {
    // Nullable ints are stored as a presence flag followed by the value
    constructor(source: Parcel) : this(
            if (source.readInt() == 0) null else source.readInt(),
            if (source.readInt() == 0) null else source.readInt(),
            source.readString(),
            source.readString(),
            source.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // Example: id = 5 writes 1 then 5, while a null id writes only 0, which the
            // constructor reads back as null.
            if (id != null) {
                writeInt(1)
                writeInt(id)
            } else {
                writeInt(0)
            }
            if (cardType != null) {
                writeInt(1)
                writeInt(cardType)
            } else {
                writeInt(0)
            }
            writeString(cardTypeDesc)
            writeString(statusDesc)
            writeString(useFlagDesc)
        }

    }

    companion object {
        /**
         * Exposed as a static field so Android's Parcelable machinery can find it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Fail> = object : Parcelable.Creator<Fail> {
            override fun createFromParcel(source: Parcel): Fail =
                    Fail(source)

            override fun newArray(size: Int): Array<Fail?> = arrayOfNulls(size)
        }
    }
}
