/*
 * Creates a ViewBinding for an activity or fragment without naming the binding class. It reads
 * that class from the generic argument of the caller's direct superclass and calls its static
 * inflate(LayoutInflater, ViewGroup, Boolean) by reflection. The caller's class must directly
 * extend a generic base whose type argument is the binding class; otherwise a cast throws.
 */
package common.ext

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

fun <VB: ViewBinding> AppCompatActivity.inflateBinding(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean = false): VB {
    val parameterizedType = javaClass.genericSuperclass as ParameterizedType
    return inflateBindingFromType(parameterizedType, inflater, parent, attachToParent)
}

fun <VB: ViewBinding> Fragment.inflateBinding(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean = false): VB {
    val parameterizedType = javaClass.genericSuperclass as ParameterizedType
    return inflateBindingFromType(parameterizedType, inflater, parent, attachToParent)
}

private fun <VB: ViewBinding> inflateBindingFromType(parameterizedType: ParameterizedType, inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean = false): VB {
    // Only the first type argument is read, so the binding type must come first in the base
    // class's type parameters.
    val actualType = parameterizedType.actualTypeArguments[0]
    val bindingClass = actualType as Class<*>
    val inflateMethod = bindingClass.getDeclaredMethod("inflate",
        LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
    inflateMethod.isAccessible = true
    return inflateMethod.invoke(null, inflater, parent, attachToParent) as VB
}
