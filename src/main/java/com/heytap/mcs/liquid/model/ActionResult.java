/*
 * Wraps one int status so it can cross process boundaries as a Parcelable: writeToParcel writes
 * that single int, and CREATOR rebuilds an instance through the Parcel constructor, which reads it
 * back.
 */
package com.heytap.mcs.liquid.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ActionResult implements Parcelable {

    private int currentStatus;

    /**
     * Leaves currentStatus at its default of 0.
     */
    public ActionResult() {
    }

    public ActionResult(int currentStatus) {
        this.currentStatus = currentStatus;
    }

    protected ActionResult(Parcel in) {
        currentStatus = in.readInt();
    }

    public static final Creator<ActionResult> CREATOR = new Creator<ActionResult>() {
        @Override
        public ActionResult createFromParcel(Parcel in) {
            return new ActionResult(in);
        }

        @Override
        public ActionResult[] newArray(int size) {
            return new ActionResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(currentStatus);
    }
}
