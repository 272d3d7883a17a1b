/*
 * Holds one page of cloud device records, with total, size, current, pages and searchCount
 * describing the page. Each RecordsBean carries one device's state as server codes and derives
 * status checks from them: isRunning combines deviceStatus, maintainStatus and isRestarting, and
 * isRestarting in turn treats a recent bdRebootTime as a restart. RecordsBean also supplies the
 * adapter layout type, display name, icon URL and SDK level. It round-trips through a Parcel,
 * reading some trailing fields only while data remains, and compares equal by deviceId alone.
 */
package com.ld.projectcore.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ld.projectcore.AppConstants;
import com.ld.projectcore.utils.CardTypeManager;
import com.ld.projectcore.utils.DeviceHelper;
import com.ld.rvadapter.base.entity.MultiItemEntity;

import java.util.List;
import java.util.Objects;

public class PhoneRsp {

    public int total;
    public int size;
    public int current;
    public boolean searchCount;
    public int pages;
    public List<RecordsBean> records;

    public static class RecordsBean implements Parcelable, MultiItemEntity, Cloneable {

        public static final int USE_STATUS_OUT = 0;

        public static final int TYPE_ITEM = 0;// 正常布局
        public static final int TYPE_TITLE = 1;//标题布局
        public static final int TYPE_ITEM_SIM = 2;// 简洁布局

        /**
         * Returned by getItemType, so a list adapter picks the layout from this value; it defaults
         * to the normal item layout.
         */
        public int itemType = TYPE_ITEM;// 布局类型
        public String alias;//服务别名
        public int deviceId;//实例ID
        public int cardType;//配置类型
        public long orderId;//订单id
        public long remainTime;//剩余时间
        /**
         * Compared against SystemClock.elapsedRealtime in isBdRebootRestart, so it must be stamped
         * on that clock; zero or less means no reboot is being tracked.
         */
        public long bdRebootTime;
        public String icon;//服务器缩略图
        public String deviceIcon;//设备缩略图
        public String btState;// 云机bt状态
        public boolean isSelected;//是否是选择的状态
        public String endTime;
        public String startTime;
        public int deviceStatus;//云机状态
        public int useStatus;    //3-共享中
        public String deviceStatusDesc;//云机状态信息
        public String maintainInfo;//维护信息
        /**
         * The default of -100 matches neither 1 nor 2, so a record that never gets this field set
         * is neither awaiting nor under maintenance.
         */
        public int maintainStatus = -100; // 1-待维护 2-维护中
        /**
         * Defaults to 1, so renewal stays allowed unless the value is set to 0.
         */
        public int maintainRenew = 1;
        public boolean isFirstgetPic = true;
        public String note;
        public byte[] bg;
        public int position = -1;
        public int cardPosition = 0;
        public SaleInfo saleInfo;
        public Uri uri;
        public int ipVipType;
        public String phoneId, publicIp;
        public String accessPort;
        public String padCode;
        public String ipEndTime;
        public String formatIpEndTime;
        public String formatDeviceEndTime;
        public int groupId;// 云机分组id
        public boolean isGuide = false;
        public int osVersion;//实例操作系统版本
        public int linkType;
        public String url;
        public int lendId;
        public String freeReplace;
        public int processType;
        public int autopay;
        public List<Integer> freeCrossDeviceTypes;
        public int addHour;
        public int buyUsers;
        public int cardId;
        public int control;
        public String expireTime;
        public int pushStatus;
        public int pushType;

        /**
         * 是否共享中
         *
         */
        public boolean isSharing() {
            // Only use status 3 counts as sharing; every other value returns false.
            return useStatus == 3;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public boolean isRunning() {
            // Status 2 alone is not enough. A device under maintenance (maintainStatus 2), or one
            // inside the reboot window that isRestarting reports, is not running even while
            // deviceStatus is still 2.
            return deviceStatus == 2 && maintainStatus != 2 && !isRestarting();
        }

        public boolean isResetting() {
            return deviceStatus == 3;
        }

        public boolean isRestarting() {
            // Either server status 4 or the client-side reboot window counts as restarting, so a
            // device with any status reads as restarting for a short time after bdRebootTime.
            return deviceStatus == 4 || isBdRebootRestart();
        }

        public boolean isBdRebootRestart() {
            // Only a card that DeviceHelper supports and that has a positive bdRebootTime enters
            // the time check; everything else returns false.
            if (DeviceHelper.isCardSupported(this) && bdRebootTime > 0) {
                long elapsedTime = SystemClock.elapsedRealtime() - bdRebootTime;
                // A stamp at or after the current elapsed time gives a non-positive difference and
                // is not treated as a restart.
                if (elapsedTime <= 0) return false;
                // Card types 31 and 32 use fifteenSecondsMillis and every other type uses
                // thirtySecondsMillis. For example, with bdRebootTime 100000 and elapsedRealtime
                // 120000, the elapsed 20000 ms is tested against fifteenSecondsMillis for type 31.
                long timeout =
                        (cardType == 31 || cardType == 32) ?
                                AppConstants.fifteenSecondsMillis :
                                AppConstants.thirtySecondsMillis;
                // The bound is inclusive: an elapsed time exactly equal to the timeout still
                // counts as restarting.
                return elapsedTime <= timeout;
            } else {
                return false;
            }
        }

        public boolean isDataRecovering() {
            return deviceStatus == -90;
        }

        // 系统正在更改
        public boolean isSysChanging() {
            // Narrower than isDataRecovering: it needs the same status -90, but only together with
            // processType 2.
            return deviceStatus == -90 && processType == 2;
        }

        /**
         * 是否已经出错
         */
        public boolean isError() {
            // Any of the five codes -1, -5, -6, -7 and -100 marks the device as errored.
            return deviceStatus == -5 || deviceStatus == -6 || deviceStatus == -100 || deviceStatus == -7 || deviceStatus == -1;
        }

        /**
         * 设备系统维护中
         */
        public boolean isSysMaintaining() {
            return maintainStatus == 2;
        }

        /**
         * 设备维护中，不允许续时间
         */

        public boolean isSysMaintainingNotAllowRenew() {
            return maintainRenew == 0;
        }

        /**
         * 设备系统待维护
         */
        public boolean isSysFutureMaintain() {
            return maintainStatus == 1;
        }

        public boolean isDeviceClone() {
            return deviceStatus == -81;
        }

        public boolean isDataBackup() {
            return deviceStatus == -80;
        }

        /**
         * 云机时间小于 24 小时
         */
        public boolean isLessThan24Hours() {
            // Treats remainTime as minutes, and integer division truncates: 1439 gives 23 and
            // returns true, while 1440 gives 24 and returns false.
            return remainTime / 60 < 24;
        }

        /**
         * 云机时间 小于 1 小时
         */
        public boolean isLessThan1Hours() {
            // True for any remainTime below 60, including zero and negative values, since each of
            // these divides to less than 1.
            return remainTime / 60 < 1;
        }

        public boolean isLDYun() {
            return isLDYun(cardType);
        }

        public static boolean isLDYun(int cardType) {
            return true;
        }

        public boolean isAD() {
            return cardType == 5;
        }

        public boolean isCanReplace() {
            return canReplace == 1;
        }

        public boolean isCanReset() {
            return canReset == 1;
        }

        public int canReplace;
        public int canReset;

        public String getDeviceName() {
            // Falls back from note to alias to a generated name, and TextUtils.isEmpty treats null
            // and the empty string alike. With both empty and deviceId 42, the result is 我的设备-42.
            String mDeviceName = note;
            if (TextUtils.isEmpty(mDeviceName)) {
                mDeviceName = alias;
                if (TextUtils.isEmpty(mDeviceName)) {
                    mDeviceName = "我的设备-" + deviceId;
                }
            }
            return mDeviceName;
        }

        /**
         * 获取实例的操作系统的 sdk api 版本
         */
        public int getOsSdkVersion() {
            // A non-zero osVersion is always mapped directly and never falls back to the card
            // type, so an unmapped version such as 15 yields 0. Only osVersion 0 asks
            // CardTypeManager.
            return osVersion != 0 ? osToSdkVersion(osVersion) : CardTypeManager.getSdkVersion(cardType);
        }

        private int osToSdkVersion(int osVersion) {
            // Maps the Android major version to its API level, for example 12 to 31 and 13 to 33;
            // any other value gives 0.
            switch (osVersion) {
                case 7:
                    return 24;
                case 8:
                    return 26;
                case 9:
                    return 28;
                case 10:
                    return 29;
                case 11:
                    return 30;
                case 12:
                    return 31;
                case 13:
                    return 33;
                case 14:
                    return 34;
                default:
                    return 0;
            }
        }

        /**
         * 获取设备图标：优先获取 deviceIcon，然后再获取配置类型对应图标
         */
        public String getDeviceIconUrl() {
            //先取 deviceIcon
            if (!TextUtils.isEmpty(deviceIcon)) {
                return deviceIcon;
            }
            //再取配置类型对应图标
            String cardTypeImage = CardTypeManager.getCardImage(cardType);
            if (!TextUtils.isEmpty(cardTypeImage)) {
                return cardTypeImage;
            }
            // Never returns null: when neither icon is available, the caller gets an empty string.
            return "";
        }

        @Override
        public int getItemType() {
            return itemType;
        }


        public boolean isAutoPay() {
            return autopay == 1;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Field order here is the wire format that the Parcel constructor reads back. Only the
         * fields written here survive a round trip; the rest of the fields keep their declared
         * defaults in the rebuilt object.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.itemType);
            dest.writeString(this.alias);
            dest.writeInt(this.deviceId);
            dest.writeInt(this.cardType);
            dest.writeLong(this.orderId);
            dest.writeLong(this.remainTime);
            dest.writeLong(this.bdRebootTime);
            dest.writeString(this.icon);
            dest.writeString(this.deviceIcon);
            dest.writeString(this.btState);
            dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
            dest.writeString(this.endTime);
            dest.writeString(this.startTime);
            dest.writeInt(this.deviceStatus);
            dest.writeInt(this.useStatus);
            dest.writeString(this.deviceStatusDesc);
            dest.writeString(this.maintainInfo);
            dest.writeInt(this.maintainStatus);
            dest.writeInt(this.maintainRenew);
            dest.writeByte(this.isFirstgetPic ? (byte) 1 : (byte) 0);
            dest.writeString(this.note);
            // writeByteArray accepts a null array, and createByteArray on the reading side returns
            // null for it.
            dest.writeByteArray(this.bg);
            dest.writeInt(this.position);
            dest.writeInt(this.cardPosition);
            // Nested parcelables are written with their class name so that readParcelable can
            // rebuild them with the given class loader; null is written and read back as null.
            dest.writeParcelable(this.saleInfo, flags);
            dest.writeParcelable(this.uri, flags);
            dest.writeInt(this.ipVipType);
            dest.writeString(this.phoneId);
            dest.writeString(this.publicIp);
            dest.writeString(this.accessPort);
            dest.writeString(this.padCode);
            dest.writeString(this.ipEndTime);
            dest.writeInt(this.groupId);
            dest.writeInt(this.lendId);
            dest.writeInt(autopay);
            dest.writeList(freeCrossDeviceTypes);
            dest.writeInt(canReset);
            dest.writeInt(canReplace);
        }

        public RecordsBean() {
        }

        protected RecordsBean(Parcel in) {
            this.itemType = in.readInt();
            this.alias = in.readString();
            this.deviceId = in.readInt();
            this.cardType = in.readInt();
            this.orderId = in.readLong();
            this.remainTime = in.readLong();
            this.bdRebootTime = in.readLong();
            this.icon = in.readString();
            this.deviceIcon = in.readString();
            this.btState = in.readString();
            this.isSelected = in.readByte() != 0;
            this.endTime = in.readString();
            this.startTime = in.readString();
            this.deviceStatus = in.readInt();
            this.useStatus = in.readInt();
            this.deviceStatusDesc = in.readString();
            this.maintainInfo = in.readString();
            this.maintainStatus = in.readInt();
            this.maintainRenew = in.readInt();
            this.isFirstgetPic = in.readByte() != 0;
            this.note = in.readString();
            this.bg = in.createByteArray();
            this.position = in.readInt();
            this.cardPosition = in.readInt();
            this.saleInfo = in.readParcelable(SaleInfo.class.getClassLoader());
            this.uri = in.readParcelable(Uri.class.getClassLoader());
            this.ipVipType = in.readInt();
            this.phoneId = in.readString();
            this.publicIp = in.readString();
            this.accessPort = in.readString();
            this.padCode = in.readString();
            this.ipEndTime = in.readString();
            this.groupId = in.readInt();
            this.lendId = in.readInt();
            // autopay, canReset and canReplace are read only while unread bytes remain, so a
            // shorter parcel leaves them at 0 instead of reading past its end.
            if (in.dataAvail() > 0) {
                this.autopay = in.readInt();
            }
            this.freeCrossDeviceTypes = in.readArrayList(Integer.class.getClassLoader());
            if (in.dataAvail() > 0) {
                this.canReset = in.readInt();
            }
            if (in.dataAvail() > 0) {
                this.canReplace = in.readInt();
            }
        }

        public static final Parcelable.Creator<RecordsBean> CREATOR =
                new Parcelable.Creator<RecordsBean>() {
                    @Override
                    public RecordsBean createFromParcel(Parcel source) {
                        return new RecordsBean(source);
                    }

                    @Override
                    public RecordsBean[] newArray(int size) {
                        return new RecordsBean[size];
                    }
                };

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            RecordsBean pageFragment = (RecordsBean) o;
            // Identity is deviceId only. Two records for the same device compare equal even when
            // status, name or selection differ, and hashCode matches this by hashing deviceId
            // alone; the getClass check keeps subclasses unequal.
            return deviceId == pageFragment.deviceId;
        }

        @Override
        public int hashCode() {
            return Objects.hash(deviceId);
        }

        @Override public Object clone() throws CloneNotSupportedException {
            // Object.clone copies fields shallowly, so the copy shares bg, saleInfo, uri and
            // freeCrossDeviceTypes with the original.
            return super.clone();
        }
    }
}
