/*
 * Holds one page of transfer records: the outer object carries page counters and the record list,
 * while RecordsBean and Devices can each be written to and rebuilt from an Android Parcel. A
 * RecordsBean parcels its own fields and then its devices list, handing each device to
 * Devices.writeToParcel and Devices.CREATOR, so the write and read orders in both classes must
 * stay in step.
 */
package com.ld.projectcore.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TransferHistory {

    /**
     * Page counters sit beside records; nothing here computes them or checks them against the size
     * of records.
     */
    public int total;
    public int size;
    public int current;
    public int pages;
    public List<RecordsBean> records;

    public static class RecordsBean implements Parcelable {

        public int id;
        public String sellerUid;
        public String sellerPhone;
        public String buyerUid;
        public String buyerPhone;
        public String deviceId;
        public String deviceAlias;
        public String ctime;
        public int status;
        public List<Devices> devices;

        public RecordsBean() {
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them; adding, removing or
         * reordering a field on one side without the other shifts every later read.
         */
        protected RecordsBean(Parcel in) {
            id = in.readInt();
            sellerUid = in.readString();
            sellerPhone = in.readString();
            buyerUid = in.readString();
            buyerPhone = in.readString();
            deviceId = in.readString();
            deviceAlias = in.readString();
            ctime = in.readString();
            status = in.readInt();
            // Pairs with writeTypedList: a null list written there comes back as null here, and
            // each element is rebuilt through Devices.CREATOR.
            devices = in.createTypedArrayList(Devices.CREATOR);
        }

        public static final Creator<RecordsBean> CREATOR = new Creator<RecordsBean>() {
            @Override
            public RecordsBean createFromParcel(Parcel in) {
                return new RecordsBean(in);
            }

            @Override
            public RecordsBean[] newArray(int size) {
                return new RecordsBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(sellerUid);
            dest.writeString(sellerPhone);
            dest.writeString(buyerUid);
            dest.writeString(buyerPhone);
            dest.writeString(deviceId);
            dest.writeString(deviceAlias);
            dest.writeString(ctime);
            dest.writeInt(status);
            dest.writeTypedList(devices);
        }
    }

    public static class Devices implements Parcelable {

        public long deviceId;
        public String alias;
        public String remainTimeStr;
        public String deviceStatusDesc;
        public int cardType;
        public String cardTypeDesc;
        public String areaReplaceFlag;

        public Devices() {
        }

        /**
         * Read order follows writeToParcel, not the field declaration order: alias,
         * areaReplaceFlag, cardType, cardTypeDesc, deviceId, deviceStatusDesc, remainTimeStr, with
         * deviceId a long on both sides.
         */
        protected Devices(Parcel in) {
            alias = in.readString();
            areaReplaceFlag = in.readString();
            cardType = in.readInt();
            cardTypeDesc = in.readString();
            deviceId = in.readLong();
            deviceStatusDesc = in.readString();
            remainTimeStr = in.readString();
        }

        /**
         * Used by RecordsBean's createTypedArrayList to rebuild each device.
         */
        public static Creator<Devices> CREATOR = new Creator<Devices>() {
            @Override
            public Devices createFromParcel(Parcel in) {
                return new Devices(in);
            }

            @Override
            public Devices[] newArray(int size) {
                return new Devices[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(alias);
            dest.writeString(areaReplaceFlag);
            dest.writeInt(cardType);
            dest.writeString(cardTypeDesc);
            dest.writeLong(deviceId);
            dest.writeString(deviceStatusDesc);
            dest.writeString(remainTimeStr);
        }
    }
}
