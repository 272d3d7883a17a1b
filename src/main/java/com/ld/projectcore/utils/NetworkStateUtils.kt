package com.ld.projectcore.utils

import com.blankj.utilcode.util.ay
import com.blankj.utilcode.util.x

object NetworkStateUtils {
    @JvmStatic
    fun isNetworkStable(): Boolean {
        val connectedNetwork: Boolean = x.j()
        val phoneInfo: Boolean = DeviceInfoUtils.hasUtilsLibrary()
        // With both checks true the result depends only on the ay comparison; otherwise being
        // connected is enough.
        return if (connectedNetwork && phoneInfo) {
            ay.a() > ay.b()
        } else {
            connectedNetwork
                    || phoneInfo && ay.a() > ay.b()
        }
    }

}
