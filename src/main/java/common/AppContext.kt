package common

import android.content.Context
import com.ld.architecture.utils.AppGlobals

/**
 * Hands the application context to the common views and extensions.
 */
class AppContext private constructor() {

    fun getAppContext(): Context = AppGlobals.getApplication()

    companion object {
        @JvmStatic
        val instance: AppContext by lazy { AppContext() }
    }
}
