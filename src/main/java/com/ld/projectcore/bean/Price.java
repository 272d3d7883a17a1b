package com.ld.projectcore.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A price of an activity's package (ActivityData.priceList), handed to the purchase page; the card type it
 * buys, further fields come with the pay screens that read them.
 */
public class Price implements Parcelable {

    private int id;
    private int cardType;
    private int priceType;
    private int duration;
    private int minNum;

    public Price() {
    }

    protected Price(Parcel in) {
        id = in.readInt();
        cardType = in.readInt();
        priceType = in.readInt();
        duration = in.readInt();
        minNum = in.readInt();
    }

    public int getId() {
        return id;
    }

    public int getCardType() {
        return cardType;
    }

    public int getPriceType() {
        return priceType;
    }

    public int getDuration() {
        return duration;
    }

    public int getMinNum() {
        return minNum;
    }

    public static final Creator<Price> CREATOR = new Creator<Price>() {
        @Override
        public Price createFromParcel(Parcel in) {
            return new Price(in);
        }

        @Override
        public Price[] newArray(int size) {
            return new Price[size];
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
        dest.writeInt(priceType);
        dest.writeInt(duration);
        dest.writeInt(minNum);
    }
}
