/*
 * Shared helpers that turn API outcomes into user feedback and convert between JSON and objects
 * with Gson. handleTokenInvalid reacts to the configured token-invalid code by notifying uploads
 * and the host callback. handleError maps exception types to localized toast messages, and the two
 * extension functions wrap Gson.
 */
package com.ld.cloud.sdk.base.base

import android.net.ParseException
import com.google.gson.Gson
import com.ld.cloud.sdk.base.PrilaLor
import com.ld.cloud.sdk.base.event.EventBus
import com.ld.cloud.sdk.base.net.CloudSdk
import com.ld.cloud.sdk.base.util.ToastUtil
import com.ld.cloud.sdk.drive.R
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import org.json.JSONException
import retrofit2.HttpException

/**
 * 用户未登录或者Token失效
 */
fun handleTokenInvalid(code: Int?, msg: String?, isToastShow: Boolean= false): Unit? {
    // token失效
    val tokenInvalidCode = CloudSdk.instance.tokenInvalidCode
    // On a match the toast is shown whatever isToastShow says, then the upload-cancel event is
    // posted and onLogout runs. The result is null when the config or its callback is absent, and
    // on the other branch when msg is null.
    return if (code == tokenInvalidCode) {
        ToastUtil.show(msg)
        // 通知取消上传
        EventBus.get().post("event_upload_token_invalid", "")
        CloudSdk.config?.ldCloudSdkCallback?.onLogout()
    } else {
        msg?.let {
            if (isToastShow) ToastUtil.show(msg)
        }
    }
}

fun handleError(e: Throwable, isToastShow: Boolean = false) {
    // Nothing is shown when isToastShow is false; for example, a SocketTimeoutException with
    // isToastShow set to true shows net_netword_error.
    when (e) {
        is HttpException -> {
            // Needs PrilaLor.init to have run, otherwise getAppContext throws.
            if (isToastShow) ToastUtil.show(PrilaLor.getAppContext().getString(R.string.net_server_error))
        }
        is java.net.SocketTimeoutException, is UnknownHostException,is CancellationException,is java.net.ConnectException -> {
            if (isToastShow) ToastUtil.show(PrilaLor.getAppContext().getString(R.string.net_netword_error))
        }
        is com.google.gson.JsonParseException, is JSONException, is ParseException -> {
            if (isToastShow) ToastUtil.show(PrilaLor.getAppContext().getString(R.string.net_server_data_error))
        }
        else -> {
            if (isToastShow) ToastUtil.show(PrilaLor.getAppContext().getString(R.string.net_server_error_with_pre)?:"Server Error...")
        }
    }
}

fun <T> String.parseList(clazz: Class<*>): List<T> {
    // Gson builds the list from clazz, and T is not checked against it.
    val type = ListParameterizedType(clazz)
    val finalNeedUploadList: List<T> = Gson().fromJson(this, type)
    return finalNeedUploadList
}

fun Any.toJson(): String {
    return Gson().toJson(this)
}
