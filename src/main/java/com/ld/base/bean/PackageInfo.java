/*
 * Parcelable holder for a gift package's ids, texts, status, sort, count and an isGit flag, so it
 * can be passed between Android components. The Parcel constructor must read the fields in exactly
 * the order writeToParcel writes them.
 */
package com.ld.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 礼包信息
 */

public class PackageInfo implements Parcelable {


    public int id;
    public int gameid;
    public int platform;
    public String package_slt_url;
    public String package_desc;
    public String package_name;
    public String game_name;
    public String package_content;
    public String package_code;
    public int status;
    public int sort;
    public int num;
    public String package_function;
    public String phonecheck;
    public boolean isGit = false;

    public PackageInfo() {
    }

    /**
     * package_code is read after phonecheck, matching the write order rather than the declaration
     * order. Moving it on one side only would shift every later field.
     */
    protected PackageInfo(Parcel in) {
        id = in.readInt();
        gameid = in.readInt();
        platform = in.readInt();
        package_slt_url = in.readString();
        package_desc = in.readString();
        package_name = in.readString();
        game_name = in.readString();
        package_content = in.readString();
        status = in.readInt();
        sort = in.readInt();
        num = in.readInt();
        package_function = in.readString();
        phonecheck = in.readString();
        package_code = in.readString();
        // The flag travels as a single byte, 1 for true and 0 for false.
        isGit = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // Returns zero because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(gameid);
        dest.writeInt(platform);
        dest.writeString(package_slt_url);
        dest.writeString(package_desc);
        dest.writeString(package_name);
        dest.writeString(game_name);
        dest.writeString(package_content);
        dest.writeInt(status);
        dest.writeInt(sort);
        dest.writeInt(num);
        dest.writeString(package_function);
        dest.writeString(phonecheck);
        dest.writeString(package_code);
        dest.writeByte((byte) (isGit ? 1 : 0));
    }

    /**
     * Android uses this static CREATOR to rebuild single instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<PackageInfo> CREATOR = new Parcelable.Creator<PackageInfo>() {
        @Override
        public PackageInfo createFromParcel(Parcel in) {
            return new PackageInfo(in);
        }

        @Override
        public PackageInfo[] newArray(int size) {
            return new PackageInfo[size];
        }
    };
}
