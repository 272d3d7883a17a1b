/*
 * Serializable record holding an MD5, package name, upload ID and creation flag.
 */
package com.ld.game.download

import java.io.Serializable

data class SaveUpLoadPkgResModel(
    val md5: String,
    val appPackageName: String,
    val uploadId: Int,
    val createStatus: Boolean
):Serializable
