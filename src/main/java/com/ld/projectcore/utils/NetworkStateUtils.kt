/*
 * Combines network connectivity, hasLdUtilsLibrary and whether the screen is wider than it is
 * tall.
 */
package com.ld.projectcore.utils

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ScreenUtils

object NetworkStateUtils {
    @JvmStatic
    fun isNetworkStable(): Boolean {
        val connectedNetwork: Boolean = NetworkUtils.isConnected()
        val phoneInfo: Boolean = DeviceInfoUtils.hasLdUtilsLibrary()
        // When both hold, only the width check counts, so a connected device with the library on a
        // portrait screen gives false, while a connected device without it gives true.
        return if (connectedNetwork && phoneInfo) {
            ScreenUtils.getScreenWidth() > ScreenUtils.getScreenHeight()
        } else {
            connectedNetwork
                    || phoneInfo && ScreenUtils.getScreenWidth() > ScreenUtils.getScreenHeight()
        }
    }

}
