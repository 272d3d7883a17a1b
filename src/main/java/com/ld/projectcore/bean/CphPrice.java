package com.ld.projectcore.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A price of a cloud-phone package as the server sends it; its fields come with the pay screens that read them.
 */
public class CphPrice implements Parcelable {

    private int id;
    private int cardType;
    private String name;
    private int price;
    private int category;
    private String description;
    private String deviceInfo;
    private int extraNum;

    public CphPrice() {
    }

    protected CphPrice(Parcel in) {
        id = in.readInt();
        cardType = in.readInt();
        name = in.readString();
        price = in.readInt();
        category = in.readInt();
        description = in.readString();
        deviceInfo = in.readString();
        extraNum = in.readInt();
    }

    public int getId() {
        return id;
    }

    public int getCardType() {
        return cardType;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public int getCategory() {
        return category;
    }

    public String getDescription() {
        return description;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public int getExtraNum() {
        return extraNum;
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
        dest.writeInt(id);
        dest.writeInt(cardType);
        dest.writeString(name);
        dest.writeInt(price);
        dest.writeInt(category);
        dest.writeString(description);
        dest.writeString(deviceInfo);
        dest.writeInt(extraNum);
    }
}
