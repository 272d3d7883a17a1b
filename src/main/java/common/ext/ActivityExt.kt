package common.ext

import android.app.Activity

/**
 * 判断 Activity 是否存活
 */
fun Activity?.isAlive(): Boolean = isContextAlive(this)
