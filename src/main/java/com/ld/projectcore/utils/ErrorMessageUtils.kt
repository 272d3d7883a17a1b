/*
 * Checks version code ranges and picks an error message, preferring one from InstallErrorMessages
 * over the caller's default.
 */
package com.ld.projectcore.utils

import android.text.TextUtils
import com.ld.cloud.sdk.drive.utils.InstallErrorMessages

/**
 * 错误信息处理工具类
 */
object ErrorMessageUtils {

    /**
     * 任一参数为空或不大于0，或 maxVersionCode 不小于 minVersionCode 时返回 true
     */
    @JvmStatic
    fun isInvalidRange(minVersionCode: Int?, maxVersionCode: Int?): Boolean {
        // Min 10 with max 5 returns false; min 5 with max 10 returns true, and so does an equal
        // pair such as 7 and 7.
        return minVersionCode == null || maxVersionCode == null || minVersionCode <= 0 || maxVersionCode <= 0 ||
                maxVersionCode >= minVersionCode
    }

    /**
     * 任一参数为空时返回 true，否则同 [isInvalidRange]
     */
    @JvmStatic
    fun isInvalidRangeNullable(minVersionCode: Int?, maxVersionCode: Int?): Boolean {
        // isInvalidRange already checks for null first, so both functions return the same result
        // for every input.
        return if (minVersionCode == null || maxVersionCode == null) {
            true
        } else {
            isInvalidRange(minVersionCode, maxVersionCode)
        }
    }

    /**
     * 获取错误信息：按错误码能取得非空信息时返回该信息，否则返回 defaultMsg
     */
    @JvmStatic
    fun getErrorMessage(code: Int, subCode: Int, defaultMsg: String): String {
        var finalErrorMsg = defaultMsg
        
        val versionErrorMsg = InstallErrorMessages.getVersionErrorMessage(code, subCode)
        // TextUtils.isEmpty treats null and "" alike, so either one keeps defaultMsg.
        if (!TextUtils.isEmpty(versionErrorMsg)) {
            finalErrorMsg = versionErrorMsg
        }
        
        return finalErrorMsg
    }
}
