/*
 * Describes one card type of a package and travels between screens as a Parcelable. The secondary
 * constructor and writeToParcel mirror each other: cardType, selected, the price list, os, tip,
 * isNew as one byte, then slogan, cpu, ram and disk.
 */
package com.ld.projectcore.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * A card type inside a package of the purchase list, with its prices.
 */
data class PackageType(
    val cardType: Int,
    val selected: Int,
    val cphPriceList: List<CphPrice>?,
    val os: String? = null,
    val tip: String? = null,
    val isNew: Boolean = false,
    val slogan: String? = null,
    val cpu: String? = null,
    val ram: String? = null,
    val disk: String? = null
) : Parcelable {
    /**
     * A null price list is written as a null typed list, and createTypedArrayList gives null back,
     * which matches the nullable cphPriceList.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.createTypedArrayList(CphPrice.CREATOR),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(cardType)
        parcel.writeInt(selected)
        parcel.writeTypedList(cphPriceList)
        parcel.writeString(os)
        parcel.writeString(tip)
        // Stored as one byte, 1 or 0, and the reader treats any non-zero byte as true.
        parcel.writeByte(if (isNew) 1 else 0)
        parcel.writeString(slogan)
        parcel.writeString(cpu)
        parcel.writeString(ram)
        parcel.writeString(disk)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Java sees the static CREATOR field that Parcelable needs.
     */
    companion object CREATOR : Parcelable.Creator<PackageType> {
        override fun createFromParcel(parcel: Parcel): PackageType {
            return PackageType(parcel)
        }

        override fun newArray(size: Int): Array<PackageType?> {
            return arrayOfNulls(size)
        }
    }
}
