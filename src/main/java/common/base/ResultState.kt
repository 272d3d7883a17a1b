/*
 * A two-case result wrapper; handleResult passes a Success value, or signals a Failure, to the
 * matching callback, and each callback defaults to doing nothing.
 */
package common.base

sealed class ResultState<T> {

    class Success<T>(var value: T) : ResultState<T>()

    class Failure<T> : ResultState<T>()
}

fun <T> ResultState<T>.handleResult(success: (T) -> Unit = {}, error: () -> Unit = {}) {
    when (this) {
        is ResultState.Success<T> -> success(value)

        is ResultState.Failure<T> -> error()
    }
}
