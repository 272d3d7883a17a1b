/*
 * Describes one purchasable price and moves it to the purchase page as a Parcelable. Ten int
 * fields come first and eight strings after, and the Parcel constructor reads exactly what
 * writeToParcel writes, in that order. Getters expose every field and there are no setters, so
 * values come only from whatever fills the object or from a Parcel.
 */
package com.ld.projectcore.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A price of an activity's package (ActivityData.priceList), handed to the purchase page; the card type it
 * buys, its price (cents) and limits.
 */
public class Price implements Parcelable {

    private int cardType;
    private int id;
    private int payType;
    private int priceType;
    private int price;
    private int originalPrice;
    private int duration;
    private int minNum;
    private int extraNum;
    private int userLimit;
    private String channelLimit;
    private String productId;
    private String name;
    private String description;
    private String cornerMarker;
    private String payTypeDesc;
    private String cardTypeDesc;
    private String priceTypeDesc;

    /**
     * Leaves every int at 0 and every string null, for code that fills the fields itself.
     */
    public Price() {
    }

    /**
     * Must match writeToParcel field for field: the ten ints from cardType to userLimit, then the
     * eight strings from channelLimit to priceTypeDesc. Adding a field on one side only would
     * shift every later value, so a string could land where another string was expected without
     * any error.
     */
    protected Price(Parcel in) {
        cardType = in.readInt();
        id = in.readInt();
        payType = in.readInt();
        priceType = in.readInt();
        price = in.readInt();
        originalPrice = in.readInt();
        duration = in.readInt();
        minNum = in.readInt();
        extraNum = in.readInt();
        userLimit = in.readInt();
        channelLimit = in.readString();
        productId = in.readString();
        name = in.readString();
        description = in.readString();
        cornerMarker = in.readString();
        payTypeDesc = in.readString();
        cardTypeDesc = in.readString();
        priceTypeDesc = in.readString();
    }

    public int getCardType() {
        return cardType;
    }

    public int getId() {
        return id;
    }

    public int getPayType() {
        return payType;
    }

    public int getPriceType() {
        return priceType;
    }

    public int getPrice() {
        return price;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    public int getDuration() {
        return duration;
    }

    public int getMinNum() {
        return minNum;
    }

    public int getExtraNum() {
        return extraNum;
    }

    public int getUserLimit() {
        return userLimit;
    }

    public String getChannelLimit() {
        return channelLimit;
    }

    public String getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getCornerMarker() {
        return cornerMarker;
    }

    public String getPayTypeDesc() {
        return payTypeDesc;
    }

    public String getCardTypeDesc() {
        return cardTypeDesc;
    }

    public String getPriceTypeDesc() {
        return priceTypeDesc;
    }

    /**
     * Android finds this static field by name to rebuild a Price, and newArray to size typed
     * arrays of them.
     */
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

    /**
     * 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Null strings survive the round trip: writeString stores a null marker, and readString
     * returns null for it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cardType);
        dest.writeInt(id);
        dest.writeInt(payType);
        dest.writeInt(priceType);
        dest.writeInt(price);
        dest.writeInt(originalPrice);
        dest.writeInt(duration);
        dest.writeInt(minNum);
        dest.writeInt(extraNum);
        dest.writeInt(userLimit);
        dest.writeString(channelLimit);
        dest.writeString(productId);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(cornerMarker);
        dest.writeString(payTypeDesc);
        dest.writeString(cardTypeDesc);
        dest.writeString(priceTypeDesc);
    }
}
