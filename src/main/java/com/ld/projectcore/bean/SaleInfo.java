/*
 * Carries a paged sales summary, a buyer count and a list of recent orders, and can pass itself
 * between Android components as a Parcel. writeToParcel and the Parcel constructor must keep the
 * same field order, because the Parcel holds bare values with no names.
 */
package com.ld.projectcore.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SaleInfo implements Parcelable {

    /**
     * current : 0
     * pages : 0
     * searchCount : true
     * size : 0
     * total : 0
     * buyUsers : 0
     * recentOrders : [{"content":"","num":0,"uid":"","nickname":"","name":""}]
     */

    public int current;
    public int pages;
    public boolean searchCount;
    public int size;
    public int total;
    public int buyUsers;
    public List<RecordsBean> recentOrders;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.current);
        dest.writeInt(this.pages);
        // The boolean goes in as one byte, 1 or 0, and the constructor reads any non-zero byte
        // back as true.
        dest.writeByte(this.searchCount ? (byte) 1 : (byte) 0);
        dest.writeInt(this.size);
        dest.writeInt(this.total);
        dest.writeInt(this.buyUsers);
        // The list is written element by element through Parcel's generic value writing, which
        // stores each RecordsBean by Java serialization because it is Serializable.
        dest.writeList(this.recentOrders);
    }

    /**
     * One recent order line; being Serializable lets it travel inside the parent's parcelled list.
     */
    public static class RecordsBean implements Serializable {
        /**
         * content :
         * num : 0
         * uid :
         * nickname :
         * name :
         */

        public String content;
        public int num;
        public String uid;
        public String nickname;
        public String name;


    }

    public SaleInfo() {
    }

    protected SaleInfo(Parcel in) {
        this.current = in.readInt();
        this.pages = in.readInt();
        this.searchCount = in.readByte() != 0;
        this.size = in.readInt();
        this.total = in.readInt();
        this.buyUsers = in.readInt();
        // readList appends into the list it is given, so a fresh list is made first, and the
        // RecordsBean class loader lets the serialized entries be resolved.
        this.recentOrders = new ArrayList<RecordsBean>();
        in.readList(this.recentOrders, RecordsBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<SaleInfo> CREATOR = new Parcelable.Creator<SaleInfo>() {
        @Override
        public SaleInfo createFromParcel(Parcel source) {
            return new SaleInfo(source);
        }

        @Override
        public SaleInfo[] newArray(int size) {
            return new SaleInfo[size];
        }
    };
}
