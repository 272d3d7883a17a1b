/*
 * Holds one cloud disk device's details and lets Android pass it through a Parcel. writeToParcel
 * and createFromParcel must handle the fields in the same order, and the nullable osSdkVersion is
 * preceded by a 0/1 presence flag.
 */
package com.ld.cloud.sdk.base.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 云盘机详情
 */
data class CloudDiskDeviceInfo(
    val phoneId: String?,
    val deviceId: Int,
    val ip: String?,
    val accessPort: String?,
    val cardType: Int,
    val note: String?,
    val alias: String?,
    val enterGroupId: Int,
    val useStatus: Int,
    val endTime: String?,
    val osSdkVersion: Int?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CloudDiskDeviceInfo> = Creator()
    }

    class Creator : Parcelable.Creator<CloudDiskDeviceInfo> {
        override fun createFromParcel(parcel: Parcel): CloudDiskDeviceInfo {
            return CloudDiskDeviceInfo(
                phoneId = parcel.readString(),
                deviceId = parcel.readInt(),
                ip = parcel.readString(),
                accessPort = parcel.readString(),
                cardType = parcel.readInt(),
                note = parcel.readString(),
                alias = parcel.readString(),
                enterGroupId = parcel.readInt(),
                useStatus = parcel.readInt(),
                endTime = parcel.readString(),
                // a leading 0 marks a null value
                osSdkVersion = if (parcel.readInt() == 0) null else parcel.readInt(),
            )
        }

        /**
         * Supplies a null-filled array of the requested size for Parcel to fill.
         */
        override fun newArray(size: Int): Array<CloudDiskDeviceInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(phoneId)
        parcel.writeInt(deviceId)
        parcel.writeString(ip)
        parcel.writeString(accessPort)
        parcel.writeInt(cardType)
        parcel.writeString(note)
        parcel.writeString(alias)
        parcel.writeInt(enterGroupId)
        parcel.writeInt(useStatus)
        parcel.writeString(endTime)
        // For osSdkVersion 33 the parcel gets 1 then 33; for null it gets only 0, and
        // createFromParcel then reads no second int.
        if (osSdkVersion == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(osSdkVersion)
        }
    }

    override fun describeContents(): Int {
        // 0 means the parcel holds no file descriptors.
        return 0
    }
}
