package com.ld.commonlib.core.exe

import com.ld.commonlib.utils.SystemPropertiesProxy

object ExeHelper {

    /**
     * Read once on first access and cached for the process.
     */
    val MAC: String by lazy { SystemPropertiesProxy.execCommand("ro.product.cmid") }

}
