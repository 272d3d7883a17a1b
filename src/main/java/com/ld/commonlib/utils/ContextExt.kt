package com.ld.commonlib.utils

import android.content.Context
import common.ext.isContextAlive

/**
 * 判断 Context 所属的 Activity 是否已销毁
 */
fun Context?.isActivityDestroy(): Boolean = !isContextAlive(this)

/**
 * 判断 Context 是否可以安全使用
 */
fun Context?.checkContextSafe(): Boolean = isContextAlive(this)
