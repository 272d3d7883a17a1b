/*
 * Holds UploadFileInfo entries in installed and not-installed lists; either may be null.
 */
package com.ld.cloud.sdk.base.bean

import com.ld.yunphone.bean.UploadFileInfo

data class LocalAppBean(
    var installedList: List<UploadFileInfo>?,
    var notInstalledList: List<UploadFileInfo>?
)
