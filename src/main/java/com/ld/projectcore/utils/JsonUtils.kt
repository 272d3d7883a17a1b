/*
 * Turns UTF-8 buffers into text and JSON strings into bean objects through GsonUtils. Null or
 * empty input gives null, or an empty string from decodeUtf8. Most of the parsers catch parse
 * errors and return null, while parsePushUrl lets them propagate.
 */
package com.ld.projectcore.utils

import com.blankj.utilcode.util.GsonUtils
import com.ld.projectcore.bean.CmdTypeBean
import com.ld.projectcore.bean.DeviceKeyBoardBean
import com.ld.projectcore.bean.PushMsgCameraInfoBean
import com.ld.yunphone.bean.PushUrlBean

import java.nio.ByteBuffer
import java.nio.charset.Charset

object JsonUtils {
    fun decodeUtf8(buffer: ByteBuffer?): String {
        return if (buffer == null) {
            ""
        } else try {
            // decode reads from the buffer's position up to its limit and advances the position,
            // so a second call on the same buffer returns an empty string.
            Charset.forName("utf-8").decode(buffer).toString()
        } catch (ex: Exception) {
            ""
        }
    }

    fun parseCameraInfo(json: String): PushMsgCameraInfoBean? {
        if (json.isEmpty()) {
            return null
        }
        return try {
            GsonUtils.fromJson(json, PushMsgCameraInfoBean::class.java)
        } catch (e: Throwable) {
            null
        }
    }

    @JvmStatic
    fun parsePushUrl(json: String?): String? {
        if (json.isNullOrEmpty()) {
            return null
        }
        // Only the Url field is returned; a null from fromJson and a null Url both give null.
        return GsonUtils.fromJson(json, PushUrlBean::class.java)?.Url
    }

    fun parseCmdType(json: String?): CmdTypeBean? {
        if (json.isNullOrEmpty()) {
            return null
        }
        return try {
            GsonUtils.fromJson(json, CmdTypeBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun parseDeviceKeyBoard(json: String?): DeviceKeyBoardBean? {
        if (json.isNullOrEmpty()) {
            return null
        }
        return try {
            GsonUtils.fromJson(json, DeviceKeyBoardBean::class.java)
        } catch (e: Throwable) {
            null
        }
    }
}
