/*
 * Sends user-acquisition and account events to the analytics SDK singleton. init configures that
 * singleton with channel ids and the app id, so it belongs before any report call. Each report
 * method builds a JSONObject payload and passes it to track under a fixed event name. Only the
 * four methods up to reportRecharge catch JSONException; the transfer, lend and phone-update
 * reports let it reach the caller.
 */
package com.ld.projectcore.analytics

import android.app.Application
import android.text.TextUtils
import com.ld.analytics.sdk.AnalyticsConfig
import com.ld.analytics.sdk.AnalyticsSdk
import com.ld.projectcore.ChannelHelper
import com.ld.projectcore.login.UserSession
import org.json.JSONException
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AdEventTracker {

    companion object {
        fun init(application: Application, appId: String) {
            val config = AnalyticsConfig().apply {
                // Both channel ids are turned into strings with toString, because the config
                // fields hold text.
                channelId = ChannelHelper.getChannelId().toString()
                sunChannelId = ChannelHelper.getSunChannelId().toString()
                projectName = appId
                enabled = true
                showLog = false
            }
            AnalyticsSdk.getInstance().init(application, config)
            // Debug mode and SDK logging are both off here, so tracked events give no console
            // output.
            AnalyticsSdk.getInstance().setDebugMode(false)
            // The user id is set only when the session already holds a non-empty one; a user who
            // logs in later is not set here, and reportLogin sends the id only inside its payload.
            if (!TextUtils.isEmpty(UserSession.getInstance().getUserId())) {
                AnalyticsSdk.getInstance().setUserId(UserSession.getInstance().getUserId())
            }
        }

        /**
         * 激活量
         */
        fun reportActive() {
            try {
                val jsonObject = JSONObject()
                // The active event sends an empty payload with no user id, so it can be reported
                // before anyone logs in.
                AnalyticsSdk.getInstance().track("ad_active", jsonObject)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        /**
         * 注册量
         */
        fun reportRegister(userId: String) {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("user_id", userId)
                AnalyticsSdk.getInstance().track("ad_register", jsonObject)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        /**
         * 登录量
         */
        fun reportLogin(userId: String) {
            try {
                // A new formatter is made per call because SimpleDateFormat is not thread-safe; it
                // uses the device's default time zone and gives a 19-character text such as the
                // pattern "yyyy-MM-dd HH:mm:ss".
                val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                val time = format.format(Date())
                val jsonObject = JSONObject()
                jsonObject.put("user_id", userId)
                jsonObject.put("login_time", time)
                AnalyticsSdk.getInstance().track("ad_login", jsonObject)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        /**
         * 充值记录
         */
        fun reportRecharge(userId: String, orderId: String, amount: String) {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("user_id", userId)
                jsonObject.put("relate_id", orderId)
                // The amount goes into the payload as a string, exactly as the caller formatted
                // it, not as a number.
                jsonObject.put("amount", amount)
                AnalyticsSdk.getInstance().track("ad_recharge", jsonObject)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        /**
         * 上报手机转增行为
         * @param userId 转赠机主ID
         * @param targetUserId 被转赠机主ID
         * @param phoneDeviceId 手机编号
         * @param failReason 失败原因
         */
        fun reportTransfer(
            userId: String,
            id: String = "",
            targetUserId: String,
            phoneDeviceId: String,
            result: Int,
            failReason: String = ""
        ) {
            // id defaults to an empty string, so the key is always present; because it sits
            // between required parameters, callers that skip it must pass targetUserId and the
            // rest by name.
            val jsonObject = JSONObject()
            jsonObject.put("user_id", userId)
            jsonObject.put("id", id)
            jsonObject.put("target_user_id", targetUserId)
            jsonObject.put("phone_device_id", phoneDeviceId)
            jsonObject.put("result", result)
            jsonObject.put("fail_reason", failReason)
            // This event name uses hyphens, unlike the underscore ad_ events, so reports must
            // match it exactly.
            AnalyticsSdk.getInstance().track("cph-transfer", jsonObject)
        }

        /**
         * 上报手机转授权借出数据
         * @param userId 借出授权id
         * @param targetUserId 借入授权id
         * @param phoneDeviceId 手机编号
         * @param failReason 失败原因
         */
        fun reportLendDevice(
            userId: String,
            lendId: String = "",
            targetUserId: String,
            phoneDeviceId: String,
            result: Int,
            failReason: String = ""
        ) {
            // Same shape as reportTransfer, with lendId in place of id and the same named-argument
            // need when it is omitted.
            val jsonObject = JSONObject()
            jsonObject.put("user_id", userId)
            jsonObject.put("lend_id", lendId)
            jsonObject.put("target_user_id", targetUserId)
            jsonObject.put("phone_device_id", phoneDeviceId)
            jsonObject.put("result", result)
            jsonObject.put("fail_reason", failReason)
            AnalyticsSdk.getInstance().track("cph-lend-device", jsonObject)
        }

        fun reportPhoneUpdate(
            userId: String,
            currentPhoneNum: String,
            newPhoneNum: String,
            result: Int,
            failReason: String = ""
        ) {
            // failReason defaults to empty, so a report without a reason still carries an empty
            // fail_reason key.
            val jsonObject = JSONObject()
            jsonObject.put("user_id", userId)
            jsonObject.put("current_phone_num", currentPhoneNum)
            jsonObject.put("new_phone_num", newPhoneNum)
            jsonObject.put("result", result)
            jsonObject.put("fail_reason", failReason)
            AnalyticsSdk.getInstance().track("update_phone_num", jsonObject)
        }

    }

}
