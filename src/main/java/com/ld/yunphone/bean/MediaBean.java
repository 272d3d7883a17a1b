package com.ld.yunphone.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture of the phone's media that the device picker pushes onto a cloud phone: where it is and
 * the name it shows.
 */
public class MediaBean implements Parcelable {
    public String path;
    public String displayName;

    public MediaBean(String path, String displayName) {
        this.path = path;
        this.displayName = displayName;
    }

    protected MediaBean(Parcel in) {
        path = in.readString();
        displayName = in.readString();
    }

    public static final Creator<MediaBean> CREATOR = new Creator<MediaBean>() {
        @Override
        public MediaBean createFromParcel(Parcel in) {
            return new MediaBean(in);
        }

        @Override
        public MediaBean[] newArray(int size) {
            return new MediaBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(displayName);
    }
}
