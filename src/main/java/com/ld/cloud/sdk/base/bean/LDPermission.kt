/*
 * Its one value stands for storage access.
 */
package com.ld.cloud.sdk.base.bean

/** 网盘向宿主申请或撤销的权限 */
enum class LDPermission {
    STORAGE_PERMISSION
}
