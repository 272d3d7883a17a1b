/*
 * A card type entry with os, name, numeric type and a selected flag, made Parcelable so it can be
 * passed between Android components.
 */
package com.ld.projectcore.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Type implements Parcelable {
    public String os;
    public String cardName;
    public int cardType;
    /**
     * Stored as an int rather than a boolean and parcelled with writeInt.
     */
    public int selected;

    /**
     * Reads os, cardName, cardType and selected in the same order writeToParcel writes them; the
     * two must change together.
     */
    protected Type(Parcel in) {
        os = in.readString();
        cardName = in.readString();
        cardType = in.readInt();
        selected = in.readInt();
    }

    public Type() {

    }

    public static final Creator<Type> CREATOR = new Creator<Type>() {
        @Override
        public Type createFromParcel(Parcel in) {
            return new Type(in);
        }

        @Override
        public Type[] newArray(int size) {
            return new Type[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(os);
        dest.writeString(cardName);
        dest.writeInt(cardType);
        dest.writeInt(selected);
    }
}
