package com.ld.game.entry

//微端信息
data class MicroPackage(
    /**下载路径*/
    var microPackageDownloadUrl: String = "",
    /**名称*/
    var microPackageName: String = "",
    /**大小*/
    var microPackageSize: Int = 0,
    /**版本*/
    var microPackageVersion: String = "",
    /**版本code*/
    var microPackageVersionCode: Int = 0,
)
