/*
 * Describes a named package with a selected value, optional custom apps and types. It is
 * Parcelable, and its reads follow the same order as its writes.
 */
package com.ld.projectcore.bean

import android.os.Parcel
import android.os.Parcelable

data class NewPackageInfo(
    val name: String,
    val selected: Int,
    val customAppList: List<CustomAppInfo>?,
    val types: List<PackageType>?
) : Parcelable {
    /**
     * A null name reads back as an empty string and a null types list as an empty list, while a
     * null customAppList stays null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.createTypedArrayList(CustomAppInfo),
        parcel.createTypedArrayList(PackageType) ?: emptyList()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(selected)
        parcel.writeTypedList(customAppList)
        parcel.writeTypedList(types)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NewPackageInfo> {
        override fun createFromParcel(parcel: Parcel): NewPackageInfo {
            return NewPackageInfo(parcel)
        }

        override fun newArray(size: Int): Array<NewPackageInfo?> {
            return arrayOfNulls(size)
        }
    }
}
