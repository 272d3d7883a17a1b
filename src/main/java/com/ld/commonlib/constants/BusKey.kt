package com.ld.commonlib.constants

/**
 * Event keys; a sender and receiver match only when they use the same string.
 */
object BusKey {
    // im模块相关
    const val IM_INIT = "INIT_IM"
    const val IM_ALREADY_INIT = "IM_ALREADY_INIT"
    const val SO_IM_PUSH_PROVIDER = "SO_IM_PUSH_PROVIDER"
    const val SO_IM = "SO_IM"

    const val YUN_INSTALL_APK = "YUN_INSTALL_APK"
    const val YUN_INSTALL_APK_REFRESH = "YUN_INSTALL_APK_REFRESH"

    const val YUN_CHANGE_PAGE = "YUN_CHANGE_PAGE"

    const val GAME_COMMENT_DETAILS = "GAME_COMMENT_DETAILS"

    //续费完成
    const val RENEW_FINISH = "RENEW_FINISH"
}
