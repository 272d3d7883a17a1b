package com.ld.architecture.ext

import androidx.lifecycle.ViewModel
import java.lang.reflect.ParameterizedType

/**
 * The ViewModel class given as the first generic argument of obj's class or its nearest generic
 * superclass.
 */
@Suppress("UNCHECKED_CAST")
fun <VM : ViewModel> getVmClass(obj: Any): Class<VM> {
    var type = obj.javaClass.genericSuperclass
    var superclass: Class<*>? = obj.javaClass.superclass
    while (superclass != null) {
        if (type is ParameterizedType) {
            val arg = type.actualTypeArguments[0]
            if (arg is Class<*> && ViewModel::class.java.isAssignableFrom(arg)) return arg as Class<VM>
        }
        type = superclass.genericSuperclass
        superclass = superclass.superclass
    }
    throw IllegalArgumentException("There is no generic of ViewModel.")
}
