package com.ld.projectcore.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * A card type inside a package of the purchase list, with its prices.
 */
data class PackageType(
    val cardType: Int,
    val selected: Int,
    val cphPriceList: List<CphPrice>?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.createTypedArrayList(CphPrice.CREATOR)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(cardType)
        parcel.writeInt(selected)
        parcel.writeTypedList(cphPriceList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PackageType> {
        override fun createFromParcel(parcel: Parcel): PackageType {
            return PackageType(parcel)
        }

        override fun newArray(size: Int): Array<PackageType?> {
            return arrayOfNulls(size)
        }
    }
}
