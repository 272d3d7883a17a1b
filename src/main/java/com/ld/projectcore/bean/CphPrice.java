/*
 * Holds one package price and passes it between screens as a Parcelable. writeToParcel and the
 * Parcel constructor walk the same 22 fields in the same order, so a field added or moved in one
 * must be added or moved in the other. The flags batch, renew and autopay are kept as ints and
 * read as booleans only when they equal 1. Beyond the getters, only iconUrl and check can be
 * changed after construction.
 */
package com.ld.projectcore.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A price of a cloud-phone package as the server sends it (amounts in cents, duration in hours); its fields come
 * with the pay screens that read them.
 */
public class CphPrice implements Parcelable {

    private int id;
    private int cardType;
    private String name;
    private int price;
    private int firstPrice;
    private int duration;
    private String description;
    private String deviceInfo;
    private String cornerMarker;
    private int minNum;
    private int extraNum;
    private int batch;
    private int renew;
    private int userLimit;
    private int headerShow;
    private String iconUrl;
    private int category;
    private int autopay;
    private List<TierPrice> tierPrices;
    /**
     * The selection mark the screens set through setCheck; it travels in the parcel as a single
     * byte.
     */
    private boolean check;
    /** How it is paid (1 money, 2 hours: the price is then a number of hours) and the price before a discount. */
    private int payType;
    private int originalPrice;

    /**
     * Leaves every field at its default: 0 for the ints, null for the strings and the list, and
     * false for check.
     */
    public CphPrice() {
    }

    /** The full form the purchase pages build a package in, in the server's field order. */
    public CphPrice(int id, int cardType, int payType, int priceType, String name, int price, int firstPrice,
                    int originalPrice, int duration, String description, String deviceInfo, String cornerMarker,
                    int minNum, int extraNum, int batch, int renew, int status, int userLimit, int maxNum,
                    int headerShow, String channelLimit, int category, String payTypeName, int productId, int autopay,
                    int show, String remark, String tag, String tip, List<TierPrice> tierPrices, String payTypeDesc,
                    String cardTypeDesc, String priceTypeDesc, String label, int sort, boolean check, String extra) {
        // Only some arguments are stored: priceType, status, maxNum, channelLimit, payTypeName,
        // productId, show, remark, tag, tip, payTypeDesc, cardTypeDesc, priceTypeDesc, label, sort
        // and extra are not kept, and iconUrl stays null.
        this.id = id;
        this.cardType = cardType;
        this.name = name;
        this.price = price;
        this.payType = payType;
        this.originalPrice = originalPrice;
        this.firstPrice = firstPrice;
        this.duration = duration;
        this.description = description;
        this.deviceInfo = deviceInfo;
        this.cornerMarker = cornerMarker;
        this.minNum = minNum;
        this.extraNum = extraNum;
        this.batch = batch;
        this.renew = renew;
        this.userLimit = userLimit;
        this.headerShow = headerShow;
        this.category = category;
        this.autopay = autopay;
        this.tierPrices = tierPrices;
        this.check = check;
    }

    public int getPayType() {
        return payType;
    }

    public int getOriginalPrice() {
        return originalPrice;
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

    public int getFirstPrice() {
        return firstPrice;
    }

    public int getDuration() {
        return duration;
    }

    public String getDescription() {
        return description;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public String getCornerMarker() {
        return cornerMarker;
    }

    public int getMinNum() {
        return minNum;
    }

    public int getExtraNum() {
        return extraNum;
    }

    /** Several devices may be bought in one order. */
    public boolean isBatch() {
        // Only the value 1 counts; 0, 2 or any other number gives false.
        return batch == 1;
    }

    /** A renewal package (adds hours to devices the user has). */
    public boolean isRenew() {
        return renew == 1;
    }

    public int getUserLimit() {
        return userLimit;
    }

    public int getHeaderShow() {
        return headerShow;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * With setCheck, one of the only two setters; every other field is fixed once the object is
     * built or read from a parcel.
     */
    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getCategory() {
        return category;
    }

    public boolean isAutoPay() {
        // As with isBatch and isRenew, autopay means on only when it equals 1.
        return autopay == 1;
    }

    public List<TierPrice> getTierPrices() {
        return tierPrices;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * Reads in exactly the order writeToParcel writes; a read out of place would shift every later
     * field onto the wrong value.
     */
    protected CphPrice(Parcel in) {
        id = in.readInt();
        cardType = in.readInt();
        name = in.readString();
        price = in.readInt();
        firstPrice = in.readInt();
        duration = in.readInt();
        description = in.readString();
        deviceInfo = in.readString();
        cornerMarker = in.readString();
        minNum = in.readInt();
        extraNum = in.readInt();
        batch = in.readInt();
        renew = in.readInt();
        userLimit = in.readInt();
        headerShow = in.readInt();
        iconUrl = in.readString();
        category = in.readInt();
        autopay = in.readInt();
        // Uses TierPrice's own CREATOR to rebuild each tier; a list written as null comes back as
        // null.
        tierPrices = in.createTypedArrayList(TierPrice.CREATOR);
        // Any nonzero byte gives true, matching the 1 or 0 that writeToParcel writes.
        check = in.readByte() != 0;
        // payType and originalPrice are read last because writeToParcel writes them last.
        payType = in.readInt();
        originalPrice = in.readInt();
    }

    /**
     * Android calls createFromParcel to rebuild a price from a parcel and newArray when it needs
     * an array of them.
     */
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
        // 0 here means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(cardType);
        dest.writeString(name);
        dest.writeInt(price);
        dest.writeInt(firstPrice);
        dest.writeInt(duration);
        dest.writeString(description);
        dest.writeString(deviceInfo);
        dest.writeString(cornerMarker);
        dest.writeInt(minNum);
        dest.writeInt(extraNum);
        dest.writeInt(batch);
        dest.writeInt(renew);
        dest.writeInt(userLimit);
        dest.writeInt(headerShow);
        dest.writeString(iconUrl);
        dest.writeInt(category);
        dest.writeInt(autopay);
        // The tiers go through each TierPrice's own writeToParcel, in list order.
        dest.writeTypedList(tierPrices);
        // check is written as the byte 1 or 0, since the parcel is written with ints, strings and
        // bytes only.
        dest.writeByte((byte) (check ? 1 : 0));
        dest.writeInt(payType);
        dest.writeInt(originalPrice);
    }
}
