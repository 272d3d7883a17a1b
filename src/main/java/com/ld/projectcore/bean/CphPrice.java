package com.ld.projectcore.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A price of a cloud-phone package as the server sends it; its fields come with the pay screens that read them.
 */
public class CphPrice implements Parcelable {

    public CphPrice() {
    }

    protected CphPrice(Parcel in) {
    }

    public static final Creator<CphPrice> CREATOR = new Creator<CphPrice>() {
        @Override
        public CphPrice createFromParcel(Parcel in) {
            return new CphPrice(in);
        }

        @Override
        public CphPrice[] newArray(int size) {
            return new CphPrice[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
