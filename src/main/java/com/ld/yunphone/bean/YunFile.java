/*
 * Plain parcelable record of a file entry: path, name, size, and directory and check flags, all
 * public and mutable. The Parcel constructor, writeToParcel and readFromParcel share one order:
 * path, fileName, isDirectory, isCheck, size.
 */
package com.ld.yunphone.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class YunFile implements Parcelable {

    public String path;
    public String fileName;
    public long size;
    public boolean isDirectory;
    public boolean isCheck;

    /**
     * isDirectory and isCheck start false; set them directly after construction if needed.
     */
    public YunFile(String path, String fileName, long size) {
        this.path = path;
        this.fileName = fileName;
        this.size = size;
    }

    public YunFile() {
    }

    protected YunFile(Parcel in) {
        path = in.readString();
        fileName = in.readString();
        isDirectory = in.readByte() != 0;
        isCheck = in.readByte() != 0;
        size = in.readLong();
    }

    public static final Creator<YunFile> CREATOR = new Creator<YunFile>() {
        @Override
        public YunFile createFromParcel(Parcel in) {
            return new YunFile(in);
        }

        @Override
        public YunFile[] newArray(int size) {
            return new YunFile[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(fileName);
        // Booleans travel as single bytes, 1 for true and 0 for false, and readers treat any
        // nonzero byte as true.
        dest.writeByte((byte) (isDirectory ? 1 : 0));
        dest.writeByte((byte) (isCheck ? 1 : 0));
        dest.writeLong(size);
    }

    /**
     * Overwrites this instance in place from a parcel, in the same order writeToParcel uses.
     */
    public void readFromParcel(Parcel in) {
        path = in.readString();
        fileName = in.readString();
        isDirectory = in.readByte() != 0;
        isCheck = in.readByte() != 0;
        size = in.readLong();
    }
}
