/*
 * Turns each LDResult passed to onNext into one onResult(data, error) callback: success passes the
 * data with a null error, a failure code passes an LDException, and onError passes code -10000.
 * Loading is shown in onStart and hidden after each result and in onComplete. The show flag is
 * forwarded to ResponseUtils on both failure paths.
 */
package com.ld.cloud.sdk.base.base

import android.util.Log
import com.ld.cloud.sdk.base.internal.LDErrorCallback
import com.ld.cloud.sdk.base.internal.LDException
import com.ld.cloud.sdk.base.net.CloudSdk
import io.reactivex.rxjava3.subscribers.c

abstract class ResultSubscriber<T>(var show: Boolean = false) : c<LDResult<T>>(), LDErrorCallback<T> {

    override fun showLoading() {
        super.showLoading()
    }

    override fun hideLoading() {
        super.hideLoading()
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun onNext(t: LDResult<T>) {
        onResult(t)
    }

    override fun onStart() {
        super.onStart()
        showLoading()
    }

    override fun onComplete() {
        hideLoading()
    }

    fun onResult(t: LDResult<T>) {
        parseOnNext(t, show)
        hideLoading()
    }

    override fun onError(t: Throwable) {
        parseOnError(t, show)
    }

    private fun parseOnNext(result: LDResult<T>, isShowToast: Boolean = false) {
        if (result.isSuccess()) {
            try {
                // A throwing subclass callback is printed and swallowed, so it does not escape
                // onNext.
                onResult(result.data, null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            val code = result.code
            Log.e("错误码", code.toString())
            ResponseUtils.handleTokenInvalid(code, result.msg, isShowToast)
            val tokenInvalidCode = CloudSdk.getInstance().tokenInvalidCode
            // no callback for the token-invalid code
            if (code == null || code != tokenInvalidCode) {
                try {
                    onResult(null, LDException(result.code, result.msg))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun parseOnError(e: Throwable, isShowToast: Boolean = false) {
        ResponseUtils.handleError(e, isShowToast)
        try {
            // Every thrown error maps to the fixed code -10000 with the throwable's message, which
            // may be null.
            onResult(null, LDException(-10000, e.message))
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

}
