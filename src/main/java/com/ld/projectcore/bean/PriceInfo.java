/*
 * Parcelable price tier bounded by the ge and lt thresholds, holding a price, its yuan text and a
 * selection flag. The Parcel constructor reads the fields in the same order that writeToParcel
 * writes them.
 */
package com.ld.projectcore.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PriceInfo implements Parcelable {
	private int ge;	//起始阀值大于
	private int lt;	//起始阀值小于
	private int price;	//价格
	private String priceYuan;//价格 单位元
	private boolean isCheck = false;
	
	public int getGe() {
		return ge;
	}
	public void setGe(int ge) {
		this.ge = ge;
	}
	public int getLt() {
		return lt;
	}
	public void setLt(int lt) {
		this.lt = lt;
	}
	public int getPrice() {
		return price;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public String getPriceYuan() {
		return priceYuan;
	}
	public void setPriceYuan(String priceYuan) {
		this.priceYuan = priceYuan;
	}
	public boolean isCheck() {
		return isCheck;
	}
	/**
	 * Returns this, so calls can be chained.
	 */
	public PriceInfo setCheck(boolean isCheck) {
		this.isCheck = isCheck;

		return this;
	}
	
	/**
	 * isCheck is not a constructor argument, so every tier built here starts unselected until
	 * setCheck is called.
	 */
	public PriceInfo(int ge,int lt, int price,String priceYuan){
		this.ge = ge;
		this.lt = lt;
		this.price = price;
		this.priceYuan = priceYuan;
	}
	
	/**
	 * Private, so instances come from a Parcel only through CREATOR; the read order must mirror
	 * writeToParcel.
	 */
	private PriceInfo(Parcel in) {
		ge = in.readInt();
		lt = in.readInt();
		price = in.readInt();
		priceYuan = in.readString();
		isCheck = in.readByte() != 0;
	}
	
	public static final Creator<PriceInfo> CREATOR = new Creator<PriceInfo>() {
		@Override
		public PriceInfo createFromParcel(Parcel in) {
			return new PriceInfo(in);
		}
		
		@Override
		public PriceInfo[] newArray(int size) {
			return new PriceInfo[size];
		}
	};
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(ge);
		dest.writeInt(lt);
		dest.writeInt(price);
		dest.writeString(priceYuan);
		// The selection flag is stored as one byte, and any non-zero byte reads back as true.
		dest.writeByte((byte) (isCheck ? 1 : 0));
	}
}
