/*
 * Adds a signature and client headers to each request. One request id, device id and timestamp are
 * created per request and used both in the MD5 sign and as headers, so the server can recompute
 * the sign from the headers and body. A body that fails to read or parse as JSON sends the
 * original request without these headers.
 */
package com.ld.game.network

import android.util.Log
import com.ld.game.utils.ChannelUtils
import com.ld.sdk.account.AccountApiImpl
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import org.json.JSONObject

class CusSignInterceptor : Interceptor {


    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(addPublicHeader(chain.request()))
    }

    private fun addPublicHeader(oldRequest: Request): Request {
        val builder = oldRequest.newBuilder()
        try {
            val buffer = Buffer()
            oldRequest.body?.writeTo(buffer)
            val utfString = buffer.readUtf8()
            var body = ""
            // An empty body signs as "", so the signed string begins with ";".
            if (utfString.isNotEmpty()) {
                val json = JSONObject(utfString)
                body = json.toString()
            }
            // A random UUID with hyphens removed gives 32 hex characters.
            val requestId = UUID.randomUUID().toString().replace("-", "")
            val deviceId = AccountApiImpl.getInstance().getNewDeviceId()

            val timeStamp = getCurrentTime()
            val sign = encrypt5(body, timeStamp, requestId, deviceId, APPSECRET)
            // If a header value is rejected here, the error is only logged and the request is
            // still built with the headers added before it.
            try {

                builder.addHeader("Content-Type", "application/json;charset=UTF-8")
                builder.addHeader("sign", sign) //签名,如【body;timestamp;request_id;device_id;key】md5，md5结果大写
                builder.addHeader("request_id", requestId) // 请求uuid
                builder.addHeader("device_id", deviceId) //设备号
                builder.addHeader("timestamp", timeStamp) //时间戳
                builder.addHeader("protocol_version", "1")
                builder.addHeader("sdk_version", "2.5.1")  //sdk版本
                builder.addHeader("sdk_platform", "Android") //平台  iOS Android
                val channel_id = ChannelUtils.getChannelId()
                builder.addHeader("channel_id", channel_id) //发行版
                val sub_channel_id = ChannelUtils.getSunChannelId()
                builder.addHeader("sub_channel_id", sub_channel_id) //子渠道
            } catch (e: Exception) {
                Log.d(TAG, "ex出现异常，信息为 ：${e.message}")
            }
        } catch (e: Exception) {
            Log.d(TAG, "ex2出现异常，信息为 ：${e.message}")
            return oldRequest
        }
        return builder.build()
    }

    /**
     * Fields are joined with ";" in a fixed order; with an empty body the input is
     * ";time;requestId;deviceId;key".
     */
    private fun encrypt5(body: String, time: String, requestId: String, deviceId: String, appKey: String): String {
        val stringBuilder = StringBuilder()
        stringBuilder.append(body).append(";") //body
            .append(time).append(";")  //time
            .append(requestId).append(";") //requesdt
            .append(deviceId).append(";")
            .append(appKey) //key
        return md5(stringBuilder.toString())
    }

    private fun getCurrentTime(): String {
        val time = System.currentTimeMillis()
        // Fourteen digits, year to second, in the device's default time zone.
        return SimpleDateFormat("yyyyMMddHHmmss").format(Date(time))
    }

    fun md5(input: String): String {
        try {
            val digest = MessageDigest.getInstance("MD5")
            // Kotlin's toByteArray encodes as UTF-8, so non-ASCII body text hashes by its UTF-8
            // bytes.
            digest.update(input.toByteArray())
            val messageDigest = digest.digest()
            // 创建具有指定字节数的十六进制字节的字符串表现形式
            val hexString = StringBuffer()
            // 循环字节数组
            messageDigest.indices.forEach { it ->
                var shaHex = Integer.toHexString(messageDigest[it].toInt() and 0xFF)
                // Each byte is masked to 0..255 and padded to two digits, e.g. 10 gives "0a" and
                // -1 gives "ff", so 16 bytes give 32 characters before uppercasing.
                if (shaHex.length == 1) hexString.append('0')
                hexString.append(shaHex)
            }
            return hexString.toString().uppercase(Locale.getDefault())
        } catch (e: NoSuchAlgorithmException) {
        }
        // Reached only when MD5 is unavailable; the unhashed input is then returned.
        return input
    }

    companion object {
        private const val TAG = "CusSignInterceptor"

        private const val APPSECRET = "YOUR_APP_SECRET"

    }
}
