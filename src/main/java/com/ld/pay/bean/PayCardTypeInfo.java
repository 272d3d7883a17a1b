/*
 * Holds one card type's display and spec data as public fields and makes it Parcelable, so it can
 * be passed between Android components. writeToParcel and the Parcel constructor must keep the
 * same field order: one int followed by seven strings.
 */
package com.ld.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PayCardTypeInfo implements Parcelable {

	public int cardType;
	public String cardCategory;
	public String cardName;
	public String cardImage;
	public String core;
	public String os;
	public String ram;
	public String disk;

	public PayCardTypeInfo(int cardType,String cardCategory, String cardName, String cardImage, String core,String os,String ram ,String disk) {
		this.cardType = cardType;
		this.cardCategory = cardCategory;
		this.cardName = cardName;
		this.cardImage = cardImage;
		this.core = core;
		this.os = os;
		this.ram = ram;
		this.disk = disk;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the int first, then the seven strings in declaration order. A new field must go in at
	 * the same position here and in the Parcel constructor, or every later value is read into the
	 * wrong field.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.cardType);
		dest.writeString(this.cardCategory);
		dest.writeString(this.cardName);
		dest.writeString(this.cardImage);
		dest.writeString(this.core);
		dest.writeString(this.os);
		dest.writeString(this.ram);
		dest.writeString(this.disk);
	}

	/**
	 * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them.
	 */
	protected PayCardTypeInfo(Parcel in) {
		this.cardType = in.readInt();
		this.cardCategory = in.readString();
		this.cardName = in.readString();
		this.cardImage = in.readString();
		this.core = in.readString();
		this.os = in.readString();
		this.ram = in.readString();
		this.disk = in.readString();
	}

	/**
	 * The platform looks up this static field by name to rebuild single instances and arrays from
	 * a Parcel.
	 */
	public static final Creator<PayCardTypeInfo> CREATOR = new Creator<PayCardTypeInfo>() {
		@Override
		public PayCardTypeInfo createFromParcel(Parcel source) {
			return new PayCardTypeInfo(source);
		}

		@Override
		public PayCardTypeInfo[] newArray(int size) {
			return new PayCardTypeInfo[size];
		}
	};
}
