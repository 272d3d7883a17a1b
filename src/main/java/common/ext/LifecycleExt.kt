/*
 * Finds lifecycle owners for views and the activity behind a context, and checks whether a context
 * can still be used. The view helpers go through ViewTreeLifecycleOwner, so they return null or do
 * nothing until the view sits in a tree that has an owner. The context checks unwrap
 * ContextWrapper chains down to their base.
 */
package common.ext

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.ViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope

/**
 * 绑定 View 的生命周期
 */
fun View?.attachLifecycle() {
    if (this is DefaultLifecycleObserver) {
        // Only views that themselves implement DefaultLifecycleObserver get registered.
        ViewTreeLifecycleOwner.get(this)?.lifecycle?.addObserver(this)
    }
}

fun View?.detachLifecycle() {
    if (this is DefaultLifecycleObserver) {
        ViewTreeLifecycleOwner.get(this)?.lifecycle?.removeObserver(this)
    }
}

/**
 * 获取 View 对应的协程作用域
 */
fun View.findLifecycleScope(): LifecycleCoroutineScope? {
    return ViewTreeLifecycleOwner.get(this)?.lifecycleScope
}

/**
 * 获取 View 对应的生命周期
 */
fun View.findLifecycle(): Lifecycle? {
    return ViewTreeLifecycleOwner.get(this)?.lifecycle
}

/**
 * 通过 Context 查找 Activity
 */
fun findFragmentActivity(context: Context?): FragmentActivity? = when (context) {
    is FragmentActivity -> context
    is ContextWrapper -> findFragmentActivity(context.baseContext)
    else -> null
}

/**
 * 判断 Activity 是否已销毁
 */
fun isActivityGone(context: Context?): Boolean {
    val activity = findFragmentActivity(context)
    // A context with no FragmentActivity behind it, such as the application context, counts as
    // gone.
    return activity == null || activity.isFinishing || activity.isDestroyed
}

/**
 * 判断 Context 是否存活
 */
fun isContextAlive(context: Context?): Boolean {
    if (context == null) return false
    if (context is Activity) {
        if (context.isFinishing) return false
        // isDestroyed is only called on API 17 and later, where it exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && context.isDestroyed) return false
    } else if (context is ContextWrapper) {
        // Wrappers recurse into their base context; a context that is neither an Activity nor a
        // wrapper counts as alive.
        return if (context.baseContext.applicationContext != null) {
            isContextAlive(context.baseContext)
        } else {
            false
        }
    }
    return true
}
