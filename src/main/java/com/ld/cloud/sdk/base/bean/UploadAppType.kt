package com.ld.cloud.sdk.base.bean

/** 上传应用页的来源: 已安装应用、安装包, 或两者 */
enum class UploadAppType {
    LOCAL_APP, INSTALLATION_PACKAGE, LOCAL_AND_PACKAGE
}
