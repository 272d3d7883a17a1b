package com.ld.cloud.sdk.base.bean;

/**
 * Two display modes for the cloud disk: showing and deleting.
 */
public enum CloudDiskShowType {
    SHOW_CLOUD_DISK, DELETE_CLOUD_DISK
}
