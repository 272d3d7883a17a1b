/*
 * Extension functions that unwrap flows of NetResponse or NetListResponse wrappers into their
 * payloads. They throw NetException when a wrapper reports failure or carries no data, and the
 * unwrapping runs on Dispatchers.IO. A typical chain is an unwrapping step, then catchError to
 * swallow errors, then request to launch collection in a scope. The suspend submit variants read
 * one response directly and return its payload.
 */
package com.brinonex.ld.net.ext

import android.text.TextUtils
import com.brinonex.ld.net.NetException
import com.brinonex.ld.net.bean.BasePage
import com.brinonex.ld.net.bean.NetListResponse
import com.brinonex.ld.net.bean.NetResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.singleOrNull

/**
 * 对返回的数据进行解包，拆包，只关心data字段
 * 该方法会抛出异常，必须catch结束
 */
fun <T : Any> Flow<NetResponse<T>>.responseLd(): Flow<T> = flow {
    collect {
        // Unlike response, success here means code 0 only, and isSuccess is not consulted. An
        // empty message falls back to msg.
        if (it.code != 0) throw NetException(it.code, if (TextUtils.isEmpty(it.message)) it.msg else it.message)
        val info = it.data
        if (info != null) {
            emit(info)
        } else {
            // A successful wrapper with null data is still treated as a failure and reuses its
            // code and message.
            throw NetException(it.code, it.message)
        }
    }
}.flowOn(Dispatchers.IO)


/**
 * 对返回的数据进行解包，拆包，只关心data字段
 * 该方法会抛出异常，必须catch结束
 */
fun <T : Any> Flow<NetResponse<T>>.response(): Flow<T> = flow {
    collect {
        // Failure is decided by isSuccess rather than by a fixed code.
        if (!it.isSuccess) throw NetException(it.code, if (TextUtils.isEmpty(it.message)) it.msg else it.message)
        val info = it.data
        if (info != null) {
            emit(info)
        } else {
            throw NetException(it.code, it.message)
        }
    }
}.flowOn(Dispatchers.IO)

/**
 * Applies the same unwrapping rules to paged lists and emits the BasePage payload.
 */
fun <T : Any> Flow<NetListResponse<T>>.responseList(): Flow<BasePage<T>> = flow {
    collect {
        if (!it.isSuccess) throw NetException(it.code, if (TextUtils.isEmpty(it.message)) it.msg else it.message)
        val info = it.data
        if (info != null) {
            emit(info)
        } else {
            throw NetException(it.code, it.message)
        }
    }
}.flowOn(Dispatchers.IO)

fun <T : Any> Flow<out T>.catchError(): Flow<T> {
    // Swallows every upstream exception, so the flow just completes with no further items.
    return catch { }
}

/**
 * 对返回的数据进行解包，拆包，只关心data字段
 * 因为有些data会为null，所以data为null时不抛出异常
 */
fun <T : Any> Flow<NetResponse<T>>.responseOrNull(): Flow<T?> = flow {
    collect {
        if (!it.isSuccess) throw NetException(it.code, if (TextUtils.isEmpty(it.message)) it.msg else it.message)
        // Null data is emitted as is rather than thrown.
        emit(it.data)
    }
}.flowOn(Dispatchers.IO)


/**
 * Passes each wrapper through unchanged and only moves upstream work to IO.
 */
fun <T : Any> Flow<NetResponse<T>>.responseData(): Flow<NetResponse<T>> = flow {
    collect {
        emit(it)
    }
}.flowOn(Dispatchers.IO)

fun <T> Flow<out T>.request(scope: CoroutineScope?): Job? {
    // Upstream collection runs on Main. A null scope returns null without starting anything.
    return this.flowOn(Dispatchers.Main)
        .launchIn(scope ?: return null)
}

@JvmName("requestIn")
fun <T> request(flow: Flow<T>, scope: CoroutineScope?): Job? = flow.request(scope)


suspend fun <T : Any> Flow<NetResponse<T>>.submit(): T {
    // singleOrNull gives null for an empty flow or for one emitting more than one item, so both
    // cases throw with code 0.
    val result = this.singleOrNull()
    if (result == null || !result.isSuccess) {
        throw NetException(
            result?.code ?: 0,
            if (TextUtils.isEmpty(result?.message)) result?.msg ?: "" else result?.message ?: ""
        )
    }
    val data = result.data
    if (data != null) {
        return data
    } else {
        // A success with null data throws a NetException built with no arguments.
        throw NetException()
    }
}

suspend fun <T : Any> Flow<NetResponse<T>>.submitOrNull(): T? {
    val result = this.singleOrNull()
    if (result == null || !result.isSuccess) {
        throw NetException(
            result?.code ?: 0,
            if (TextUtils.isEmpty(result?.message)) result?.msg ?: "" else result?.message ?: ""
        )
    }
    return result.data
}

suspend fun <T : Any> Flow<NetResponse<T>>.submitOrNullCatch(): T? {
    // A failed, empty or multi-item response yields null instead of a NetException.
    val result = this.singleOrNull()
    if (result != null) {
        return if (result.isSuccess) {
            result.data
        } else {
            null
        }
    }
    return null
}

fun <T : Any> Flow<Result<T>>.result(): Flow<T> {
    return flow {
        collect {
            // A success with a null value and a failure both throw, preferring the Result's own
            // exception over a new NetException.
            if (it.isSuccess) {
                val data = it.getOrNull()
                if (data != null) emit(data) else {
                    throw it.exceptionOrNull() ?: NetException()
                }
            } else {
                throw it.exceptionOrNull() ?: NetException()
            }
        }
    }
}
