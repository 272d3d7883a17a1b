/*
 * Maps layout XML attributes such as visible, imgRes and showKeyboard onto calls on the target
 * view, through static data binding adapters. Generated binding code runs each function with the
 * attribute's current value whenever the bound expression changes.
 */
package com.ld.architecture.ui.binding

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter

object BindingAdapters {
    @BindingAdapter(value = ["visible"], requireAll = false)
    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        // Only switches between GONE and VISIBLE: visible=true leaves an INVISIBLE view unchanged,
        // and visible=false also leaves an INVISIBLE view unchanged.
        if (visible) {
            if (view.visibility == View.GONE) {
                view.visibility = View.VISIBLE
            }
        } else if (view.visibility == View.VISIBLE) {
            view.visibility = View.GONE
        }
    }

    @BindingAdapter(value = ["invisible"], requireAll = false)
    @JvmStatic
    fun setInvisible(view: View, invisible: Boolean) {
        // Mirrors setVisible for INVISIBLE, so a GONE view stays GONE whether invisible is true or
        // false.
        if (invisible) {
            if (view.visibility == View.VISIBLE) {
                view.visibility = View.INVISIBLE
            }
        } else if (view.visibility == View.INVISIBLE) {
            view.visibility = View.VISIBLE
        }
    }

    @BindingAdapter(value = ["imgRes"], requireAll = false)
    @JvmStatic
    fun setImageResource(imageView: ImageView, resId: Int) {
        imageView.setImageResource(resId)
    }

    @BindingAdapter(value = ["textColor"], requireAll = false)
    @JvmStatic
    fun setTextColorResource(textView: TextView, resId: Int) {
        // resId must be a color resource id; it is resolved to a color int here.
        textView.setTextColor(textView.resources.getColor(resId))
    }

    @BindingAdapter(value = ["selected"], requireAll = false)
    @JvmStatic
    fun setSelected(view: View, selected: Boolean) {
        view.isSelected = selected
    }

    @BindingAdapter(value = ["clipToOutline"], requireAll = false)
    @JvmStatic
    fun setClipToOutline(view: View, clipToOutline: Boolean) {
        view.clipToOutline = clipToOutline
    }

    @BindingAdapter(value = ["requestFocus"], requireAll = false)
    @JvmStatic
    fun setRequestFocus(view: View, requestFocus: Boolean) {
        // False does nothing, so binding false never clears focus.
        if (requestFocus) {
            view.requestFocus()
        }
    }

    @BindingAdapter(value = ["showKeyboard"], requireAll = false)
    @JvmStatic
    fun setShowKeyboard(view: View, showKeyboard: Boolean) {
        if (showKeyboard) {
            val manager = view.context
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Nothing hides the keyboard again when the value later turns false.
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    @BindingAdapter(value = ["checkChange"])
    @JvmStatic
    fun setCheckChangeListener(checkbox: CheckBox, listener: CompoundButton.OnCheckedChangeListener) {
        checkbox.setOnCheckedChangeListener(listener)
    }

    @BindingAdapter(value = ["setTint"])
    @JvmStatic
    fun setTintColor(imageView: ImageView, tint: Int) {
        // A tint of 0 counts as no tint and is skipped, so a filter set earlier is not cleared.
        if (tint != 0) imageView.setColorFilter(tint)
    }
}
