/*
 * Inflates a view binding for an activity or fragment, reading the binding class reflectively from
 * the subclass's generic type arguments. Each extension passes withGenericBindingClass a lambda
 * that calls the class's static inflate method. When the result is a data binding, it also gets a
 * lifecycle owner so that LiveData in the layout updates.
 */
package com.ld.architecture.ext

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType

fun <VB : ViewBinding> AppCompatActivity.viewBinding(): VB {
    return withGenericBindingClass(this) { clazz: Class<VB> ->
        clazz.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as VB
    }.apply {
        if (this is ViewDataBinding) {
            lifecycleOwner = this@viewBinding
        }
    }
}

fun <VB : ViewBinding> Fragment.viewBinding(parent: ViewGroup?, attachToParent: Boolean): VB {
    return withGenericBindingClass(this) { clazz: Class<VB> ->
        clazz.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
            .invoke(null, layoutInflater, parent, attachToParent) as VB
    }.apply {
        if (this is ViewDataBinding) {
            // Uses the view lifecycle owner rather than the fragment itself, because a fragment
            // can outlive its view.
            lifecycleOwner = this@viewBinding.viewLifecycleOwner
        }
    }
}

// Walks up the class hierarchy and uses the second generic argument as the binding class.
private fun <VB : ViewBinding> withGenericBindingClass(obj: Any, block: (Class<VB>) -> VB): VB {
    var genericSuperclass = obj.javaClass.genericSuperclass
    var superclass: Class<*>? = obj.javaClass.superclass
    while (superclass != null) {
        if (genericSuperclass is ParameterizedType) {
            try {
                // Example: MyActivity extends Base<MyVm, ActivityMainBinding>, which yields
                // ActivityMainBinding. A missing inflate overload or a non-class argument is
                // swallowed and the loop climbs one level. An InvocationTargetException is
                // unwrapped so that the exception thrown by inflate itself propagates.
                return block(genericSuperclass
                    .actualTypeArguments[1] as Class<VB>)

            } catch (e: NoSuchMethodException) {
            } catch (e: ClassCastException) {
            } catch (e: InvocationTargetException) {
                throw e.targetException
            }
        }
        genericSuperclass = superclass.genericSuperclass
        superclass = superclass.superclass
    }
    throw IllegalArgumentException("There is no generic of ViewBinding.")
}
