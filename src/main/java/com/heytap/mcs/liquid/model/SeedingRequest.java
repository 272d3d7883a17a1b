/*
 * Bundles the data of one seeding request into a Parcelable that can be passed across a Binder
 * call: ids and strings, status and progress numbers, two ActionInfo parcelables and a
 * LiquidCallback binder. Values come from the full constructor or the setters. writeToParcel
 * flattens all twelve fields in a fixed order. CREATOR rebuilds a copy by handing the Parcel to
 * the protected constructor, which reads them back in that same order.
 */
package com.heytap.mcs.liquid.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.heytap.mcs.liquid.aidl.LiquidCallback;

public class SeedingRequest implements Parcelable {

    /**
     * Only the full constructor or an incoming Parcel sets this field; it has no getter or setter,
     * yet it is still written to and read from the Parcel.
     */
    private String requestId;
    private String callerPackageName;
    private int loadingType;
    private String targetName;
    private String traceId;
    private String token;
    private int status;
    private String desc;
    private ActionInfo action;
    private ActionInfo managerAction;
    private int percent;
    /**
     * Held as an AIDL interface; only its underlying binder travels in the Parcel.
     */
    private LiquidCallback callback;

    public SeedingRequest() {
    }

    public SeedingRequest(String requestId, String callerPackageName, int loadingType, String targetName, String traceId, String token, int status, String desc, ActionInfo action, ActionInfo managerAction, int percent, LiquidCallback callback) {
        this.requestId = requestId;
        this.callerPackageName = callerPackageName;
        this.loadingType = loadingType;
        this.targetName = targetName;
        this.traceId = traceId;
        this.token = token;
        this.status = status;
        this.desc = desc;
        this.action = action;
        this.managerAction = managerAction;
        this.percent = percent;
        this.callback = callback;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; moving or adding a read on
     * one side without the other shifts every later value, so an int would be read where a string
     * was written.
     */
    protected SeedingRequest(Parcel in) {
        requestId = in.readString();
        callerPackageName = in.readString();
        loadingType = in.readInt();
        targetName = in.readString();
        traceId = in.readString();
        token = in.readString();
        status = in.readInt();
        desc = in.readString();
        // The ActionInfo class loader is passed so the Parcel can load that class from the class
        // name that writeParcelable recorded.
        action = in.readParcelable(ActionInfo.class.getClassLoader());
        managerAction = in.readParcelable(ActionInfo.class.getClassLoader());
        percent = in.readInt();
        // Turns the received binder back into a LiquidCallback, so calls on it reach the callback
        // object that was written on the sending side.
        callback = LiquidCallback.Stub.asInterface(in.readStrongBinder());
    }

    public static final Creator<SeedingRequest> CREATOR = new Creator<SeedingRequest>() {
        @Override
        public SeedingRequest createFromParcel(Parcel in) {
            return new SeedingRequest(in);
        }

        @Override
        public SeedingRequest[] newArray(int size) {
            return new SeedingRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public ActionInfo getAction() {
        return action;
    }

    public LiquidCallback getCallback() {

            return callback;

    }

    public String getCallerPackageName() {
        return callerPackageName;
    }

    public String getDesc() {
        return desc;
    }

    public int getLoadingType() {
        return loadingType;
    }

    public ActionInfo getManagerAction() {
        return managerAction;
    }

    public int getPercent() {
        return percent;
    }

    public int getStatus() {
        return status;
    }

    public String getTargetName() {
        return targetName;
    }

    public String getToken() {
        return token;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setAction(ActionInfo action) {
        this.action = action;
    }

    public void setCallback(LiquidCallback callback) {
        this.callback = callback;
    }

    public void setCallerPackageName(String callerPackageName) {
        this.callerPackageName = callerPackageName;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setLoadingType(int loadingType) {
        this.loadingType = loadingType;
    }

    public void setManagerAction(ActionInfo managerAction) {
        this.managerAction = managerAction;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(requestId);
        dest.writeString(callerPackageName);
        dest.writeInt(loadingType);
        dest.writeString(targetName);
        dest.writeString(traceId);
        dest.writeString(token);
        dest.writeInt(status);
        dest.writeString(desc);
        // writeParcelable records the class name before the contents and accepts null, so an unset
        // action or managerAction comes back as null.
        dest.writeParcelable(action, flags);
        dest.writeParcelable(managerAction, flags);
        dest.writeInt(percent);
        // Only the binder is written; a missing callback is sent as a null binder.
        dest.writeStrongBinder(callback != null ? callback.asBinder() : null);
    }
}
