/*
 * Keeps one process-wide Application reference in the companion object. The reference is filled
 * from a given Context or Application, or otherwise by asking the framework's ActivityThread
 * through reflection. getApplication returns the stored value and fills it on first use, so
 * callers don't need an explicit init as long as the reflective lookup works. When no path yields
 * an Application, a NullPointerException is thrown. The class itself can't be instantiated.
 */
package com.ld.architecture.utils

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import java.lang.reflect.InvocationTargetException

class AppGlobals private constructor() {

    init {
        throw UnsupportedOperationException("u can't instantiate me...")
    }

    companion object ApplicationResolver {
        @SuppressLint("StaticFieldLeak")
        private var application: Application? = null

        fun initFromContext(context: Context?) {
            if (context == null) {
                val application = fetchApplicationReflectively()
                initApplication(application)
            } else {
                val application = context.applicationContext as Application
                initApplication(application)
            }
        }

        fun initApplication(application: Application?) {
            // On first assignment, a null argument falls back to the reflective lookup, which
            // throws if that lookup also fails.
            if (AppGlobals.application == null) {
                if (application == null) {
                    AppGlobals.application = fetchApplicationReflectively()
                } else {
                    AppGlobals.application = application
                }
            } else {
                // Once a value is stored, a non-null Application replaces it only if its class
                // differs; another instance of the same class, or null, keeps the old value.
                if (application != null && application.javaClass != AppGlobals.application!!.javaClass) {
                    AppGlobals.application = application
                }
            }
        }

        fun getApplication(): Application {
            if (AppGlobals.application != null) {
                return AppGlobals.application!!
            }
            val application = fetchApplicationReflectively()
            initApplication(application)
            return application
        }

        private fun fetchApplicationReflectively(): Application {
            try {
                val activityThread = Class.forName("android.app.ActivityThread")
                val method = activityThread.getMethod("currentActivityThread").invoke(null)
                // A null result throws a NullPointerException inside the try block. It is not
                // among the caught types, so it reaches the caller directly.
                return activityThread.getMethod("getApplication").invoke(method) as Application?
                    ?: throw NullPointerException("u should init first")
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            }
            // Reached after any of the four caught reflection failures; their stack traces are
            // printed first.
            throw NullPointerException("u should init first")
        }
    }

}
