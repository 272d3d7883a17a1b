/*
 * Describes one purchasable plan: identifiers for vip, price and pay type, a name, current and
 * original price, a duration, a corner marker, a description, a minimum count and a selection
 * flag. It implements Parcelable so a plan can be passed between Android components. writeToParcel
 * and the protected Parcel constructor move the values in one fixed order.
 */
package com.ld.projectcore.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class IpRsp implements Parcelable {

    /**
     * id : 7
     * vipType : 1
     * priceType : 1
     * payType : 1
     * name : splus基础版
     * price : 580
     * originalPrice : 8880
     * duration : 30
     * cornerMarker : 1
     * isCheck : true
     * description : 金币+购买Splus基础版套餐，可获得CPU:8核，内存:4G,使用规格：分辨率：720P，分辨率：60：赠送时长:  天
     * minNum : 1
     */

    public int id;
    public int vipType;
    public int priceType;
    public int payType;
    public String name;
    public int price;
    public int originalPrice;
    public int duration;
    public String cornerMarker;
    public String description;
    public int minNum;
    public boolean isCheck;
    /**
     * Empty constructor kept for building plans with new, since the Parcel constructor would
     * otherwise be the only one.
     */
    public IpRsp(){}
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.vipType);
        dest.writeInt(this.priceType);
        dest.writeInt(this.payType);
        dest.writeString(this.name);
        dest.writeInt(this.price);
        dest.writeInt(this.originalPrice);
        dest.writeInt(this.duration);
        dest.writeString(this.cornerMarker);
        dest.writeString(this.description);
        dest.writeInt(this.minNum);
    }

    /**
     * Reads ints and strings in the same sequence writeToParcel wrote them; reordering one side
     * only would, for example, put the price into vipType.
     */
    protected IpRsp(Parcel in) {
        this.id = in.readInt();
        this.vipType = in.readInt();
        this.priceType = in.readInt();
        this.payType = in.readInt();
        this.name = in.readString();
        this.price = in.readInt();
        this.originalPrice = in.readInt();
        this.duration = in.readInt();
        this.cornerMarker = in.readString();
        this.description = in.readString();
        this.minNum = in.readInt();
    }

    public static final Parcelable.Creator<IpRsp> CREATOR = new Parcelable.Creator<IpRsp>() {
        @Override
        public IpRsp createFromParcel(Parcel source) {
            return new IpRsp(source);
        }

        @Override
        public IpRsp[] newArray(int size) {
            return new IpRsp[size];
        }
    };
}
