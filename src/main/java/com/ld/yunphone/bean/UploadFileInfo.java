/*
 * Holds one local file picked for upload — an APK, a picture or another file — with its display
 * data, selection flags, progress, status, and APK details such as split and OBB paths. Instances
 * cross component boundaries as a Parcelable. writeToParcel, the Parcel constructor and
 * readFromParcel all use one fixed field order, so a new field must be added at the same point in
 * all three.
 */
package com.ld.yunphone.bean;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UploadFileInfo implements Parcelable {

    private String fileName;
    private String path;
    private String name;
    /**
     * Kept in memory only: writeToParcel skips it, so a copy rebuilt from a parcel has a null
     * icon.
     */
    private Drawable icon;
    private String iconPath;
    private String md5;
    private String packageName;
    private long enqueue;
    private long size;
    /**
     * Preformatted size text shown by the list adapters, kept apart from the numeric size.
     */
    private String ssize;
    private String version;
    private String iconUrl;
    private String apkUrl;
    private String uploadFileUrl;
    public int position;
    private boolean isSelected;
    private boolean isDirectory;
    private boolean isCheck;
    private boolean isForbid = false;
    private int  downLoadingProgress;
    /**
     * New instances start as UPLOADING; a parcel that carried null restores null here.
     */
    private UploadFileStatus mUploadFileStatus = UploadFileStatus.UPLOADING;

    /**
     * APK、图片或文件
     */
    private UploadFileType mUploadFileType;

    /**
     * Boxed so that an unknown value can stay null; it is parcelled with writeValue to keep that
     * null.
     */
    private Integer minSdkVersion;
    private boolean fixMd5;
    private long sizeLength;
    private List<String> splitPath;
    private List<String> obbPaths;

    public Integer getMinSdkVersion() {
        return minSdkVersion;
    }

    public void setMinSdkVersion(Integer minSdkVersion) {
        this.minSdkVersion = minSdkVersion;
    }

    public boolean isFixMd5() {
        return fixMd5;
    }

    public void setFixMd5(boolean fixMd5) {
        this.fixMd5 = fixMd5;
    }

    public long getSizeLength() {
        return sizeLength;
    }

    public void setSizeLength(long sizeLength) {
        this.sizeLength = sizeLength;
    }

    public List<String> getSplitPath() {
        return splitPath;
    }

    public void setSplitPath(List<String> splitPath) {
        this.splitPath = splitPath;
    }

    public List<String> getObbPaths() {
        return obbPaths;
    }

    public void setObbPaths(List<String> obbPaths) {
        this.obbPaths = obbPaths;
    }

    /**
     * True only for a non-null, non-empty split list; an empty list counts as a single APK.
     */
    public boolean isSplitApk() {
        return splitPath != null && !splitPath.isEmpty();
    }

    /**
     * Same rule for OBB files: a null list and an empty list both mean there are none.
     */
    public boolean hasObbData() {
        return obbPaths != null && !obbPaths.isEmpty();
    }

    public UploadFileStatus getUploadFileStatus() {
        return mUploadFileStatus;
    }

    public void setUploadFileStatus(UploadFileStatus uploadFileStatus) {
        mUploadFileStatus = uploadFileStatus;
    }

    public int getDownLoadingProgress() {
        return downLoadingProgress;
    }

    public void setDownLoadingProgress(int downLoadingProgress) {
        this.downLoadingProgress = downLoadingProgress;
    }

    public UploadFileType getUploadFileType() {
        return mUploadFileType;
    }

    public void setUploadFileType(UploadFileType uploadFileType) {
        mUploadFileType = uploadFileType;
    }

    public boolean isDirectory() {
        return isDirectory;
    }

    public void setDirectory(boolean directory) {
        isDirectory = directory;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public boolean isForbid() {
        return isForbid;
    }

    public void setForbid(boolean forbid) {
        isForbid = forbid;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUploadFileUrl(String uploadFileUrl) {
        this.uploadFileUrl = uploadFileUrl;
    }

    public String getUploadFileUrl() {
        return uploadFileUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }


    /**
     * The int size is widened to long, ssize stays null, and name is set to the same text as
     * fileName.
     */
    public UploadFileInfo(String path, int size, String fileName, UploadFileType uploadFileType) {
        this.path = path;
        this.size = size;
        this.fileName = fileName;
        this.name = fileName;
        this.mUploadFileType = uploadFileType;
    }

    /**
     * Also takes the display size string; name again mirrors fileName until setName changes it.
     */
    public UploadFileInfo(String path, long size, String ssize, String fileName, UploadFileType uploadFileType) {
        this.path = path;
        this.size = size;
        this.ssize = ssize;
        this.fileName = fileName;
        this.name = fileName;
        this.mUploadFileType = uploadFileType;
    }

    public UploadFileInfo() {
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getSsize() {
        return ssize;
    }

    public void setSsize(String ssize) {
        this.ssize = ssize;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public long getEnqueue() {
        return enqueue;
    }

    public void setEnqueue(long enqueue) {
        this.enqueue = enqueue;
    }



    @Override
    public String toString() {
        // Covers the display, selection and status fields but not enqueue, isForbid,
        // downLoadingProgress, minSdkVersion, fixMd5, sizeLength or the split and OBB lists.
        return "UploadApkInfo{" +
                "fileName='" + fileName + '\'' +
                ", path='" + path + '\'' +
                ", name='" + name + '\'' +
                ", icon=" + icon +
                ", iconPath='" + iconPath + '\'' +
                ", md5='" + md5 + '\'' +
                ", packageName='" + packageName + '\'' +
                ", size=" + size +
                ", ssize='" + ssize + '\'' +
                ", version='" + version + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", apkUrl='" + apkUrl + '\'' +
                ", position=" + position +
                ", isSelected=" + isSelected +
                ", isDirectory=" + isDirectory +
                ", isCheck=" + isCheck +
                ", mUploadFileType=" + mUploadFileType +
                ", uploadFileUrl=" + uploadFileUrl +
                ", mUploadFileStatus=" + mUploadFileStatus +
                '}';
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; any mismatch shifts every later
     * read and corrupts the object.
     */
    protected UploadFileInfo(Parcel in) {
        fileName = in.readString();
        isDirectory = in.readByte() != 0;
        isCheck = in.readByte() != 0;
        path = in.readString();
        uploadFileUrl = in.readString();
        name = in.readString();
        iconPath = in.readString();
        md5 = in.readString();
        packageName = in.readString();
        size = in.readLong();
        enqueue = in.readLong();
        ssize = in.readString();
        version = in.readString();
        iconUrl = in.readString();
        apkUrl = in.readString();
        position = in.readInt();
        isSelected = in.readByte() != 0;
        isForbid = in.readByte() != 0;
        downLoadingProgress = in.readInt();
        int tmpMUploadFileType = in.readInt();
        // -1 marks null, and any other value is an ordinal, for example 1 reads back as PICTURE.
        // Reordering or removing UploadFileType constants makes values()[n] pick the wrong type or
        // throw ArrayIndexOutOfBoundsException.
        mUploadFileType = tmpMUploadFileType == -1 ? null : UploadFileType.values()[tmpMUploadFileType];
        int tmpMUploadFileStatus = in.readInt();
        // Same ordinal scheme for status: 0 is UPLOADING, 1 is UPLOAD_SUCCESS, 2 is UPLOAD_FAILED,
        // and -1 is null.
        mUploadFileStatus = tmpMUploadFileStatus == -1 ? null : UploadFileStatus.values()[tmpMUploadFileStatus];
        // readValue restores either an Integer or null, matching writeValue on the write side.
        minSdkVersion = (Integer) in.readValue(Integer.class.getClassLoader());
        fixMd5 = in.readByte() != 0;
        sizeLength = in.readLong();
        // Returns null when a null list was written, so isSplitApk and hasObbData still report
        // none.
        splitPath = in.createStringArrayList();
        obbPaths = in.createStringArrayList();
    }

    /**
     * Android looks up this static field to rebuild instances and arrays from a parcel.
     */
    public static final Creator<UploadFileInfo> CREATOR = new Creator<UploadFileInfo>() {
        @Override
        public UploadFileInfo createFromParcel(Parcel in) {
            return new UploadFileInfo(in);
        }

        @Override
        public UploadFileInfo[] newArray(int size) {
            return new UploadFileInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write sequence is the wire format shared with the Parcel constructor and
        // readFromParcel.
        dest.writeString(fileName);
        dest.writeByte((byte) (isDirectory ? 1 : 0));
        dest.writeByte((byte) (isCheck ? 1 : 0));
        dest.writeString(path);
        dest.writeString(uploadFileUrl);
        dest.writeString(name);
        dest.writeString(iconPath);
        dest.writeString(md5);
        dest.writeString(packageName);
        dest.writeLong(size);
        dest.writeLong(enqueue);
        dest.writeString(ssize);
        dest.writeString(version);
        dest.writeString(iconUrl);
        dest.writeString(apkUrl);
        dest.writeInt(position);
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeByte((byte) (isForbid ? 1 : 0));
        dest.writeInt(downLoadingProgress);
        dest.writeInt(mUploadFileType == null ? -1 : mUploadFileType.ordinal());
        dest.writeInt(mUploadFileStatus == null ? -1 : mUploadFileStatus.ordinal());
        // writeValue tags the type, so a null minSdkVersion round-trips as null rather than 0.
        dest.writeValue(minSdkVersion);
        dest.writeByte((byte) (fixMd5 ? 1 : 0));
        dest.writeLong(sizeLength);
        // A null list is written as a length of -1, which createStringArrayList turns back into
        // null.
        dest.writeStringList(splitPath);
        dest.writeStringList(obbPaths);
    }

    /**
     * Refills an existing instance in the same order as the Parcel constructor; icon keeps
     * whatever value this instance already held.
     */
    public void readFromParcel(Parcel in) {
        fileName = in.readString();
        isDirectory = in.readByte() != 0;
        isCheck = in.readByte() != 0;
        path = in.readString();
        uploadFileUrl = in.readString();
        name = in.readString();
        iconPath = in.readString();
        md5 = in.readString();
        packageName = in.readString();
        size = in.readLong();
        enqueue = in.readLong();
        ssize = in.readString();
        version = in.readString();
        iconUrl = in.readString();
        apkUrl = in.readString();
        position = in.readInt();
        isSelected = in.readByte() != 0;
        isForbid = in.readByte() != 0;
        downLoadingProgress = in.readInt();
        int tmpMUploadFileType = in.readInt();
        mUploadFileType = tmpMUploadFileType == -1 ? null : UploadFileType.values()[tmpMUploadFileType];
        int tmpMUploadFileStatus = in.readInt();
        mUploadFileStatus = tmpMUploadFileStatus == -1 ? null : UploadFileStatus.values()[tmpMUploadFileStatus];
        minSdkVersion = (Integer) in.readValue(Integer.class.getClassLoader());
        fixMd5 = in.readByte() != 0;
        sizeLength = in.readLong();
        splitPath = in.createStringArrayList();
        obbPaths = in.createStringArrayList();
    }
}
