/*
 * Sets the value directly on the main thread and posts it from any other thread.
 */
package common.ext

import android.os.Looper
import androidx.lifecycle.MutableLiveData

fun <T> MutableLiveData<T>.postOrSetValue(value: T) {
    if (Looper.getMainLooper() == Looper.myLooper()) {
        setValue(value)
    } else {
        postValue(value)
    }
}
