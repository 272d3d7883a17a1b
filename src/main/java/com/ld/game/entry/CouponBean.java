/*
 * Coupon with a general set of fields and a second block used by the tab page. Only some fields
 * travel through a Parcel, while Java serialization carries them all.
 */
package com.ld.game.entry;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 优惠券信息
 */
public class CouponBean implements Parcelable, Serializable {
    /**
     * Codes for couponType; GameInfoBean.Coupon uses 2 for balance and 4 for cash instead.
     */
    public static final int TYPE_DISCOUNT = 1;//折扣
    public static final int TYPE_CASH = 2;//代金
    public static final int TYPE_REMAINING = 4;//余额

    public int id;
    public String name;
    public String couponDesc;
    public String couponRight;
    public String condition;
    public String activity;
    public int status;
    public int isldzs;
    public String ldgameid;
    public int enddate;
    /**
     * Object-typed fields accept whatever value the parser supplies, since their type is not fixed
     * here.
     */
    public Object endDateStr;
    public int startdate;
    public Object startDateStr;
    public Object daynum;
    public Object month;
    public Object num;
    public String couponTypeStr;
    public int deductionType;
    public Object remainingAmount;
    public int isAuto;
    public String minDateStr;


    // ---------------------------------新的tab页-------------------------------------------------------
    public int couponId;
    public String gameCode;//游戏包名
    public String gameName;
    public int couponType;// 1 折扣 2 代金 4 余额
    public int isDate;// 优惠券领取有效期方式 1:天数 2.日期范围
    public int minDate;// isDate 为1时 代表天数 0无限制
    public int is_available;// 0 优惠券不可用，1.优惠券可用
    public String couponLimit;//1000.00
    public String couponCondition;
    public String couponConditionDesc;
    public Object isexired;

    public int isreceived;//是否领取


    /**
     * Reads 16 fields in the same order writeToParcel writes them, and the two methods must change
     * together. Fields not read here, such as id, status, activity and the Object-typed ones, keep
     * their defaults after unparceling.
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // couponId is written rather than id, so id from the first block does not survive a Parcel
        // round trip.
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

    /**
     * Used by the Parcelable framework to rebuild single beans and arrays of them.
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
        // No file descriptors are carried.
        return 0;
    }


}
