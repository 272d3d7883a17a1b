/*
 * Runs screen setup in a fixed order through onInitLifecycle and inflates a layout class by
 * reflection.
 */
package common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.lang.reflect.ParameterizedType

interface ViewLifecycle {
    fun onInitLifecycle(savedInstanceState: Bundle?) {
        onInit(savedInstanceState)
        onInitView(savedInstanceState)
        onInitData()
        onInitListener()
    }

    fun onInit(savedInstanceState: Bundle?) = Unit

    fun onInitView(savedInstanceState: Bundle?)

    fun onInitData() = Unit

    fun onInitListener() = Unit

    fun <VB> initLayout(
        inflater: LayoutInflater,
        parent: View?,
        attachToParent: Boolean = false
    ): VB {
        // The implementing class's direct superclass must be generic, and its first type argument
        // must declare a static inflate(LayoutInflater, ViewGroup, boolean); otherwise a cast or
        // lookup exception is thrown.
        return javaClass.genericSuperclass.run {
            (this as ParameterizedType).actualTypeArguments[0] as Class<*>
        }.getDeclaredMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.java
        ).run {
            isAccessible = true

            // A parent that is not a ViewGroup is passed as null.
            invoke(null, inflater, parent as? ViewGroup, attachToParent) as VB
        }
    }
}
