/*
 * Reports the outcome of a seeding request as a Parcelable: a success flag, request and trace ids,
 * and two int statuses. writeToParcel and the Parcel constructor must keep the same five-field
 * order. CREATOR builds instances through that constructor, and toString prints every field.
 */
package com.heytap.mcs.liquid.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SeedingRequestResult implements Parcelable {

    private boolean isSuccess;
    private String requestId;
    private String traceId;
    private int currentStatus;
    private int verifyStatus;

    /**
     * Leaves isSuccess false, both statuses at 0 and both ids null until the setters fill them.
     */
    public SeedingRequestResult() {
    }

    public SeedingRequestResult(boolean isSuccess, String requestId, String traceId, int currentStatus, int verifyStatus) {
        this.isSuccess = isSuccess;
        this.requestId = requestId;
        this.traceId = traceId;
        this.currentStatus = currentStatus;
        this.verifyStatus = verifyStatus;
    }

    /**
     * Reads the five fields in the order writeToParcel writes them; a mismatch would, for example,
     * read the requestId string as traceId.
     */
    protected SeedingRequestResult(Parcel in) {
        // The flag travels as one byte, and any non-zero byte reads back as true.
        isSuccess = in.readByte() != 0;
        requestId = in.readString();
        traceId = in.readString();
        currentStatus = in.readInt();
        verifyStatus = in.readInt();
    }

    public static final Creator<SeedingRequestResult> CREATOR = new Creator<SeedingRequestResult>() {
        @Override
        public SeedingRequestResult createFromParcel(Parcel in) {
            return new SeedingRequestResult(in);
        }

        @Override
        public SeedingRequestResult[] newArray(int size) {
            return new SeedingRequestResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public int getCurrentStatus() {
        return currentStatus;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getTraceId() {
        return traceId;
    }

    public int getVerifyStatus() {
        return verifyStatus;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setCurrentStatus(int currentStatus) {
        this.currentStatus = currentStatus;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setVerifyStatus(int verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    /**
     * Quotes the two ids so their exact bounds are visible; the boolean and int fields are printed
     * bare.
     */
    @Override
    public String toString() {
        return "SeedingRequestResult{" +
                "isSuccess=" + isSuccess +
                ", requestId='" + requestId + '\'' +
                ", traceId='" + traceId + '\'' +
                ", currentStatus=" + currentStatus +
                ", verifyStatus=" + verifyStatus +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 1 for true and 0 for false, matching the non-zero check on the reading side.
        dest.writeByte((byte) (isSuccess ? 1 : 0));
        dest.writeString(requestId);
        dest.writeString(traceId);
        dest.writeInt(currentStatus);
        dest.writeInt(verifyStatus);
    }
}
