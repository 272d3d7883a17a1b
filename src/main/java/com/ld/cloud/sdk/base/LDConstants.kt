/*
 * Holds the shared preference file name and its keys, plus custom error codes.
 */
package com.ld.cloud.sdk.base

object LDConstants {
    const val PREF_NAME = "ld_pref"

    const val KEY_USER_INFO = "KEY_LD_USER_INFO"
    const val KEY_PAY_INFO = "KEY_LD_PAY_INFO"
    //自定义错误码
    const val CUSTOM_ERROR_CODE = -10000
    const val CUSTOM_ERROR_CODE_2 = -10001
}
