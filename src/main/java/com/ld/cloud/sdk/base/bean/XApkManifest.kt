package com.ld.cloud.sdk.base.bean

import com.google.gson.annotations.SerializedName

/*
 * Meta data of XAPK file
 * */
data class XApkManifest(
    @SerializedName("package_name") val packageName: String,
    @SerializedName("name") val labelName: String,
    @SerializedName("version_name") val versionName: String,
    @SerializedName("split_apks") val apks: List<SplitApkInfo>,
    @SerializedName("total_size") val fileSize: Long,

    @SerializedName("expansions") val obb: List<OBBInfo>? = null,
    @SerializedName("min_sdk_version") val minSdkVersion: String = "19",
    @SerializedName("target_sdk_version") val targetSdkVersion: String = "30",
    @SerializedName("version_code") val versionCode: String = "10",
    @SerializedName("xapk_version") val xApkVersionName: String = "1",
)
