/*
 * Holds one package entry and makes it Parcelable so it can be passed between Android components.
 * A Parcel carries no field names, so writeToParcel and the Parcel constructor must handle the
 * fields in exactly the same order and with the same types. CREATOR rebuilds instances from that
 * stream.
 */
package com.ld.dianquan.data;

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
     * Starts false and is parceled as a single byte, 1 for true and 0 for false.
     */
    public boolean isGit=false;

    /**
     * Public no-argument constructor for filling fields one by one; CREATOR uses the protected
     * Parcel constructor instead.
     */
    public PackageInfo() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.gameid);
        dest.writeInt(this.platform);
        dest.writeString(this.package_slt_url);
        dest.writeString(this.package_desc);
        dest.writeString(this.package_name);
        dest.writeString(this.game_name);
        dest.writeString(this.package_content);
        dest.writeInt(this.status);
        dest.writeInt(this.sort);
        dest.writeInt(this.num);
        dest.writeString(this.package_function);
        dest.writeString(this.phonecheck);
        dest.writeString(this.package_code);
        // The flag is stored as one byte; any nonzero byte reads back as true.
        dest.writeByte(this.isGit ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads values back in write order: three ints, five strings, three ints, three strings, then
     * the flag byte. Moving a field on one side only shifts every later value.
     */
    protected PackageInfo(Parcel in) {
        this.id = in.readInt();
        this.gameid = in.readInt();
        this.platform = in.readInt();
        this.package_slt_url = in.readString();
        this.package_desc = in.readString();
        this.package_name = in.readString();
        this.game_name = in.readString();
        this.package_content = in.readString();
        this.status = in.readInt();
        this.sort = in.readInt();
        this.num = in.readInt();
        this.package_function = in.readString();
        this.phonecheck = in.readString();
        this.package_code = in.readString();
        this.isGit = in.readByte() != 0;
    }

    public static final Parcelable.Creator<PackageInfo> CREATOR = new Parcelable.Creator<PackageInfo>() {
        @Override
        public PackageInfo createFromParcel(Parcel source) {
            return new PackageInfo(source);
        }

        @Override
        public PackageInfo[] newArray(int size) {
            return new PackageInfo[size];
        }
    };
}
