/*
 * Parcelable package record for passing a PackageInfo between Android components. writeToParcel
 * writes fourteen fields plus the isGit flag, and the Parcel constructor, reached through CREATOR,
 * reads them back in exactly that order.
 */
package com.ld.projectcore.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PackageInfo implements Parcelable {
    public int id;
    public int gameid;
    public int platform;
    public String package_slt_url;
    public String package_desc;
    public String package_name;
    public String game_name;
    public String package_content;
    public int status;
    public int sort;
    public int num;
    public String package_function;
    public String phonecheck;
    public String package_code;

    /**
     * Starts false after the no-argument constructor; the Parcel constructor overwrites it from
     * the stored byte.
     */
    public boolean isGit = false;

    public PackageInfo() {
    }

    public static final Creator<PackageInfo> CREATOR = new Creator<PackageInfo>() {
        @Override
        public PackageInfo createFromParcel(Parcel in) {
            return new PackageInfo(in);
        }

        @Override
        public PackageInfo[] newArray(int size) {
            return new PackageInfo[size];
        }
    };

    /**
     * Reads must follow writeToParcel field for field, because a Parcel carries no names; moving
     * or adding a field on one side only shifts every later value into the wrong field.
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
        isGit = in.readByte() != 0;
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
        // The boolean travels as one byte, 1 for true and 0 for false; on reading, any non-zero
        // byte becomes true.
        dest.writeByte((byte) (isGit ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
