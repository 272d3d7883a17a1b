/*
 * The three kinds of cloud drive the SDK can run as.
 */
package com.ld.cloud.sdk.base.base

/**
 * 网盘类型: 决定基地址、界面布局与主题
 */
enum class LDDriveType {
    LD_YUN_APP, LD_XD_CLOUD, LD_CLOUD
}
