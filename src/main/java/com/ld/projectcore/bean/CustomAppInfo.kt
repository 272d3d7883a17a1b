/*
 * Holds a custom app's description, icon, name, prices and store id, and turns it into a Parcel
 * and back.
 */
package com.ld.projectcore.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 自定义APP的信息
 * */
data class CustomAppInfo(
    val description: String?,
    val icon: String?,
    val name: String?,
    val priceList: List<CphPrice>?,
    val storeAppId: Int
) : Parcelable {
    /**
     * Reads the fields in the same order that writeToParcel writes them. Changing either order on
     * its own shifts every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createTypedArrayList(CphPrice.CREATOR),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
        parcel.writeString(icon)
        parcel.writeString(name)
        // Written as a typed list so that the constructor can rebuild it with CphPrice.CREATOR.
        parcel.writeTypedList(priceList)
        parcel.writeInt(storeAppId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CustomAppInfo> {
        override fun createFromParcel(parcel: Parcel): CustomAppInfo {
            return CustomAppInfo(parcel)
        }

        override fun newArray(size: Int): Array<CustomAppInfo?> {
            return arrayOfNulls(size)
        }
    }
}
