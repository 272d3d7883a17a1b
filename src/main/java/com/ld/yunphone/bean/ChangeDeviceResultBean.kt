/*
 * Carries the result of a device change (message, code, old and new card types, and the phones
 * that failed) between Android components as a Parcelable. writeToParcel and createFromParcel must
 * handle the fields in the same order. Each nullable field is written as a 0/1 presence flag,
 * followed by its value only when the flag is 1.
 */
package com.ld.yunphone.bean

import android.os.Parcel
import android.os.Parcelable
import com.ld.projectcore.bean.PhoneRsp

data class ChangeDeviceResultBean(
    var message: String? = null,
    var code: String? = null,
    var newDeviceCardType: Int? = null,
    var oldDeviceCardType: Int? = null,
    var failedPhoneList: List<PhoneRsp.RecordsBean>? = null
): Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChangeDeviceResultBean> =
            object : Parcelable.Creator<ChangeDeviceResultBean> {

                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(source: Parcel): ChangeDeviceResultBean? {
                    // Constructor arguments are read in exactly the order writeToParcel wrote
                    // them; a present nullable int consumes two ints, an absent one just its flag.
                    val result = ChangeDeviceResultBean(
                        source.readString(),
                        source.readString(),
                        if (source.readInt() != 0) {
                            source.readInt()
                        } else {
                            null
                        },
                        if (source.readInt() != 0) {
                            source.readInt()
                        } else {
                            null
                        },
                        if (source.readInt() != 0) {
                            // For a present list the element count comes first, then that many
                            // parcelables, read with this class's class loader.
                            source.readInt().let {
                                ArrayList<PhoneRsp.RecordsBean?>(it).apply {
                                    repeat(it) {
                                        add(
                                            source.readParcelable(ChangeDeviceResultBean::class.java.classLoader)
                                        )
                                    }
                                } as List<PhoneRsp.RecordsBean>
                            }
                        } else {
                            null
                        }
                    )
                    return result
                }


                public override fun newArray(size: Int): Array<ChangeDeviceResultBean?> = arrayOfNulls(size)
            }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(message)
        dest.writeString(code)
        // A null field writes just 0; a non-null one writes 1 and then the value, so
        // newDeviceCardType 3 writes 1, 3.
        if (newDeviceCardType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(newDeviceCardType!!)
        }
        if (oldDeviceCardType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(oldDeviceCardType!!)
        }
        if (failedPhoneList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(failedPhoneList!!.size)
            failedPhoneList!!.forEach { dest.writeParcelable(it,flags) }
        }
    }
}
