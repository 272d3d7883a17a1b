package com.ld.projectcore.bean

import android.os.Parcel
import android.os.Parcelable

data class TierPrice(
        val price: Int,
        val ge: Int,
        val lt: Int,
        val priceYuan: String,
        var isCheck: Boolean
) : Parcelable {
    /**
     * Fields are read in the exact order writeToParcel writes them; reordering either side
     * corrupts every field after the change.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString() ?: "",
            parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(price)
        parcel.writeInt(ge)
        parcel.writeInt(lt)
        parcel.writeString(priceYuan)
        // The Boolean travels as one byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        parcel.writeByte(if (isCheck) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TierPrice> {
        override fun createFromParcel(parcel: Parcel): TierPrice {
            return TierPrice(parcel)
        }

        override fun newArray(size: Int): Array<TierPrice?> {
            return arrayOfNulls(size)
        }
    }
}
