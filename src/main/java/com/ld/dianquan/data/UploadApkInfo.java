/*
 * Holds one app package as it moves through listing and upload: its path, icon, name, sizes,
 * checksum, version code, package name, storage key, progress, speed, task id and pause state. One
 * object can feed the list adapters of two libraries through getItemType, which turns an unset
 * type into CLICK_ITEM_VIEW. It can be duplicated in memory with copy() or sent between components
 * as a Parcelable. These two routes carry different sets of fields, so a new field must be added
 * to copy(), writeToParcel and the Parcel constructor as needed, with the last two kept in the
 * same order.
 */
package com.ld.dianquan.data;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Implements two MultiItemEntity interfaces from different adapter libraries, and the single
 * getItemType below satisfies both.
 */
public class UploadApkInfo implements Parcelable, MultiItemEntity, com.ld.rvadapter.base.entity.MultiItemEntity {
    /**
     * 点击view
     */
    public final static int CLICK_ITEM_VIEW = 1;
    /**
     * A second item type, which comes only from the int constructor, setType or a parcel, because
     * getItemType falls back to CLICK_ITEM_VIEW when the type is 0.
     */
    public final static int CLICK_ITEM_TITLE = 2;
    private String path;
    private String iconPath;
    private String name;
    private Drawable icon;
    private String iconUrl;
    private long size;
    private String ssize;
    private String fileName;
    private String apkUrl;
    private String md5;
    private int vercode;
    private boolean isSelected;
    /**
     * Public and read by getItemType; 0 means not yet set, and it is overwritten with
     * CLICK_ITEM_VIEW the first time the type is asked for.
     */
    public int Type;
    /**
     * Stays -1 until setProgress is called or a parcel supplies a value.
     */
    private int progress = -1;
    private double averageSpeed = 0.0;
    private String objectKey;
    private String packageName;
    private long uploadTime;
    private long TaskID;
    private boolean isUpinterrupt = false;//是否暂停
    /** The version name the transfer list shows, and whether the drive refused the app; its row's place, set when it is shown. */
    private String version;
    private boolean forbid;
    public int position;

    public UploadApkInfo(int itemType) {
        this.Type = itemType;
    }

    public UploadApkInfo() {
    }

    /**
     * Makes a shallow copy, so the icon Drawable is the same object in both and a change made
     * through one shows in the other. version, forbid and position are not assigned, so the copy
     * has null, false and 0 for them.
     */
    public UploadApkInfo copy() {
        UploadApkInfo info = new UploadApkInfo();
        info.path = path;
        info.iconPath = iconPath;
        info.name = name;
        info.icon = icon;
        info.iconUrl = iconUrl;
        info.size = size;
        info.ssize = ssize;
        info.fileName = fileName;
        info.apkUrl = apkUrl;
        info.md5 = md5;
        info.vercode = vercode;
        info.Type = Type;
        info.progress = progress;
        info.averageSpeed = averageSpeed;
        info.isSelected = isSelected;
        info.packageName = packageName;
        info.objectKey = objectKey;
        info.uploadTime = uploadTime;
        info.TaskID = TaskID;
        info.isUpinterrupt = isUpinterrupt;
        return info;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public double getAverageSpeed() {
        return averageSpeed;
    }

    public String getFileName() {
        return fileName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public int getItemType() {
        // An item made with the no-argument constructor has Type 0, so the first call stores 1 and
        // returns it, and later calls return 1 without taking this branch.
        if(Type == 0) {
            Type = CLICK_ITEM_VIEW;
        }
        return Type;
    }

    public String getMd5() {
        return md5;
    }

    public String getName() {
        return name;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPath() {
        return path;
    }

    public int getProgress() {
        return progress;
    }

    public long getSize() {
        return size;
    }

    public String getSsize() {
        return ssize;
    }

    public long getTaskID() {
        return TaskID;
    }

    public long getUploadTime() {
        return uploadTime;
    }

    public int getVercode() {
        return vercode;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isUpinterrupt() {
        return isUpinterrupt;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public void setAverageSpeed(double averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setSsize(String ssize) {
        this.ssize = ssize;
    }

    public void setTaskID(long taskID) {
        TaskID = taskID;
    }

    public void setType(int type) {
        Type = type;
    }

    public void setUpinterrupt(boolean upinterrupt) {
        isUpinterrupt = upinterrupt;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }

    public void setVercode(int vercode) {
        this.vercode = vercode;
    }

    public String getVersion() {
        return version;
    }

    public boolean isForbid() {
        return forbid;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written into the parcel, so there are no special contents to
        // report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 16 values that the Parcel constructor reads back in exactly this order and type
        // sequence, so adding or moving a line here without the same change there shifts every
        // later read. icon, apkUrl, isSelected, isUpinterrupt, version, forbid and position are
        // not written.
        dest.writeString(this.path);
        dest.writeString(this.iconPath);
        dest.writeString(this.name);
        dest.writeLong(this.size);
        dest.writeString(this.ssize);
        dest.writeString(this.fileName);
        dest.writeString(this.md5);
        dest.writeInt(this.vercode);
        dest.writeInt(this.Type);
        dest.writeInt(this.progress);
        dest.writeDouble(this.averageSpeed);
        dest.writeString(this.packageName);
        dest.writeString(this.objectKey);
        dest.writeString(this.iconUrl);
        dest.writeLong(this.uploadTime);
        dest.writeLong(this.TaskID);
    }

    /**
     * Field initializers run before this body, so progress and averageSpeed are then replaced with
     * the parcelled values. The fields that were never written keep their defaults: null for icon,
     * apkUrl and version, false for isSelected, isUpinterrupt and forbid, and 0 for position.
     */
    protected UploadApkInfo(Parcel in) {
        this.path = in.readString();
        this.iconPath = in.readString();
        this.name = in.readString();
        this.size = in.readLong();
        this.ssize = in.readString();
        this.fileName = in.readString();
        this.md5 = in.readString();
        this.vercode = in.readInt();
        this.Type = in.readInt();
        this.progress = in.readInt();
        this.averageSpeed = in.readDouble();
        this.packageName = in.readString();
        this.objectKey = in.readString();
        this.iconUrl = in.readString();
        this.uploadTime = in.readLong();
        this.TaskID = in.readLong();
    }

    /**
     * Android rebuilds instances and arrays from a Parcel through this field, which must be
     * public, static and named CREATOR.
     */
    public static final Creator<UploadApkInfo> CREATOR = new Creator<UploadApkInfo>() {
        @Override
        public UploadApkInfo createFromParcel(Parcel source) {
            return new UploadApkInfo(source);
        }

        @Override
        public UploadApkInfo[] newArray(int size) {
            return new UploadApkInfo[size];
        }
    };
}
