/*
 * Holds what is known about one push-service package, keyed by a package name that must be
 * non-empty when the object is built. The push version, package version, enable flag and
 * registration id start unset (-1 for the versions, false for the flags, null for the id) and are
 * filled in later through setters. The black-list flag has no setter, so it stays false.
 */
package com.vivo.push.model;

import android.text.TextUtils;

/**
 * push服务包信息
 *
 */
public final class PushPackageInfo {

    /** 包名 */
    private String packageName;

    /** push版本号 */
    private long pushVersion = -1;

    /** 包版本号 */
    private int packageVersion = -1;

    /** 是否在push黑名单中 */
    private boolean inBlackList = false;

    /** push服务 开启或关闭 */
    private boolean pushEnable = false;

    /** regId */
    private String regId;

    /**
     * A null or empty name throws IllegalAccessError. That is an Error, not an Exception, so a
     * catch (Exception e) around the constructor will not catch it.
     */
    public PushPackageInfo(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            throw new IllegalAccessError("PushPackageInfo need a non-null pkgName.");
        }
        this.packageName = packageName;
    }

    public final String getPackageName() {
        return packageName;
    }

    public final long getPushVersion() {
        return pushVersion;
    }

    public final void setPushVersion(long pushVersion) {
        this.pushVersion = pushVersion;
    }

    public final boolean isInBlackList() {
        return inBlackList;
    }

    public final boolean isPushEnable() {
        return pushEnable;
    }

    public final void setPushEnable(boolean pushEnable) {
        this.pushEnable = pushEnable;
    }

    public final void setPackageVersion(int packageVersion) {
        this.packageVersion = packageVersion;
    }

    public final void setRegId(String regId) {
        this.regId = regId;
    }

    /**
     * Either version field reads -1 until its setter runs. The regId field is not part of this
     * string.
     */
    @Override
    public final String toString() {
        return "PushPackageInfo{" +
                "mPackageName=" + packageName +
                ", mPushVersion=" + pushVersion +
                ", mPackageVersion=" + packageVersion +
                ", mInBlackList=" + inBlackList +
                ", mPushEnable=" + pushEnable +
                '}';
    }
}
