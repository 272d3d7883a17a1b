/*
 * Holds one game entry's descriptive text, download links, package, size, version and platform
 * data as a plain mutable record with no behaviour of its own.
 */
package com.ld.game.entry

/**
 * There are no defaults and no nullable types, so every constructor call must supply all values.
 * Every property is a var and feeds the generated equals and hashCode, so changing a field after
 * storing the object in a hash set or map key breaks lookups.
 */
data class GameInfo(
    var appComment: String,
    var appDownloadUrl: String,
    var appPackageName: String,
    var appTypeList: List<String>,
    var appTypeListStr: String,
    var appVideoUrl: String,
    var desktopShortcutName: String,
    var gameDownloadNum: Int,
    var gameName: String,
    var gameSize: Long,
    var icon: String,
    var iconTab: List<Any>,
    var id: Int,
    var isQrCode: Int,
    var jumpType: Int,
    var jumpUrl: String,
    var marketingLabel: String,
    var microPackageDownloadUrl: String,
    var microPackageName: String,
    var microPackageSize: Int,
    var microPackageVersion: String,
    var microPackageVersionCode: Int,
    var mnqDownloadUrl: String,
    var otherTypeListStr: String,
    var pcKeyPath: String,
    var pcProcess: String,
    var pcRegisterPath: String,
    var platformType: Int,
    var releaseTime: String,
    var status: Int,
    var subscribeNum: Int,
    var versionCheck: Int,
    var versionCode: Int,
    var versionRange: String,
    var videoAdImgUrl: String,
    var displayName: String,
)
