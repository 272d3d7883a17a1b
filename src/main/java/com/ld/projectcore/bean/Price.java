package com.ld.projectcore.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A price of an activity's package (ActivityData.priceList), handed to the purchase page; the card type it
 * buys, further fields come with the pay screens that read them.
 */
public class Price implements Parcelable {

    private int cardType;

    public Price() {
    }

    protected Price(Parcel in) {
        cardType = in.readInt();
    }

    public int getCardType() {
        return cardType;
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
        dest.writeInt(cardType);
    }
}
