/*
 * Coupon record that can travel between Android components as a Parcelable or through Java
 * serialization. The Parcel path carries sixteen fields in a fixed order, from couponId to
 * isreceived. Every other field, including the Object-typed ones, deductionType, status, id,
 * activity and couponTypeStr, comes back as 0 or null after a trip through a Parcel.
 */
package com.ld.base.network.entry;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Describe: 优惠券bean
 *
 */
public class CouponBean implements Parcelable, Serializable {

    /**
     * Object-typed fields take whatever value is assigned to them; for Java serialization, each
     * non-null value must itself be serializable.
     */
    public Object daynum;
    public Object remainingAmount;
    public int deductionType;
    public int status;
    public int isldzs;
    public int couponId;
    public String couponDesc;
    public String couponRight;
    public int couponType;
    public String gameCode;
    public String gameName;
    public int isDate;
    public int minDate;
    public String minDateStr;
    public Object endDateStr;
    public Object startDateStr;
    public Object num;
    public int isAuto;
    public Object month;
    public int startdate;
    public int enddate;
    public int is_available;
    public String couponLimit;
    public String couponCondition;
    public String couponConditionDesc;
    public String ldgameid;
    public String name;
    public String condition;
    public int isreceived;
    public int id;

    //活动
    public String activity;
    public Object isexired;
    public String couponTypeStr;
    public static final int TYPE_DISCOUNT = 1;//扣减
    public static final int TYPE_CASH = 2;//现金

    public static final int TYPE_REMAINING = 4;//游戏币

    /**
     * Reading order must mirror writeToParcel exactly; ints and strings are mixed, so one read out
     * of place shifts every value after it.
     */
    protected CouponBean(Parcel in) {
        couponId = in.readInt();
        couponDesc = in.readString();
        couponRight = in.readString();
        couponType = in.readInt();
        gameCode = in.readString();
        gameName = in.readString();
        isDate = in.readInt();
        minDate = in.readInt();
        is_available = in.readInt();
        couponLimit = in.readString();
        couponCondition = in.readString();
        couponConditionDesc = in.readString();
        ldgameid = in.readString();
        name = in.readString();
        condition = in.readString();
        isreceived = in.readInt();
    }

    /**
     * Used by Android to rebuild coupons and coupon arrays from a Parcel.
     */
    public static final Creator<CouponBean> CREATOR = new Creator<CouponBean>() {
        @Override
        public CouponBean createFromParcel(Parcel in) {
            return new CouponBean(in);
        }

        @Override
        public CouponBean[] newArray(int size) {
            return new CouponBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * When adding a field, keep this write list and the read list in the constructor above in the
     * same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(couponId);
        dest.writeString(couponDesc);
        dest.writeString(couponRight);
        dest.writeInt(couponType);
        dest.writeString(gameCode);
        dest.writeString(gameName);
        dest.writeInt(isDate);
        dest.writeInt(minDate);
        dest.writeInt(is_available);
        dest.writeString(couponLimit);
        dest.writeString(couponCondition);
        dest.writeString(couponConditionDesc);
        dest.writeString(ldgameid);
        dest.writeString(name);
        dest.writeString(condition);
        dest.writeInt(isreceived);
    }
}
