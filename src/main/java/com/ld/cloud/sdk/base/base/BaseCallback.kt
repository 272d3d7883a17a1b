/*
 * Subscriber for one request's LDResult that hands the caller onResult with either the data or an
 * LDException, never both. A result that is not a success first goes to handleTokenInvalid with
 * its code and message. A stream error first goes to handleError.
 */
package com.ld.cloud.sdk.base.base

import com.ld.cloud.sdk.base.internal.LDErrorCallback
import com.ld.cloud.sdk.base.internal.LDException
import io.reactivex.subscribers.DisposableSubscriber

/**
 * 把接口结果转成 onResult: 成功给 data, 失败给 LDException; token 失效时交给 handleTokenInvalid
 */
abstract class BaseCallback<T> : DisposableSubscriber<LDResult<T>>(), LDErrorCallback<T> {

    /**
     * Only calls the parent, so the default unbounded request is kept.
     */
    public override fun onStart() {
        super<DisposableSubscriber>.onStart()
    }

    override fun onNext(result: LDResult<T>) {
        if (result.isSuccess()) {
            onResult(result.data, null)
        } else {
            handleTokenInvalid(result.code, result.msg)
            onResult(null, LDException(result.code, result.msg))
        }
    }

    /**
     * A stream error has no server code, so the exception gets -1 and the throwable's message.
     */
    override fun onError(e: Throwable) {
        handleError(e)
        onResult(null, LDException(-1, e.message))
    }

    override fun onComplete() {
    }
}
