/*
 * Base DialogFragment adding tolerant show and dismiss, keyboard helpers, an optional full-screen
 * window and a disposable bag. show does nothing while the dialog is visible and only logs
 * exceptions. showSafely sets DialogFragment's mDismissed and mShownByMe by reflection, then
 * commits the add allowing state loss, so showing after state is saved does not throw. Disposables
 * passed to addDisposable are cleared in onDestroy. Subclasses override isFullScreen to get a
 * transparent, dim-behind, match-parent window.
 */
package com.ld.cloud.sdk.drive.view

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.ld.cloud.sdk.base.util.Logger2
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * 弹窗基础类
 */
open class BaseDialogFragment : DialogFragment() {

    private val compositeDisposable by lazy { CompositeDisposable() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 全屏: 背景、宽、高
        if (isFullScreen) {
            // The window exists by now, so its attributes are edited in place.
            dialog?.window?.let {
                it.attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
                it.attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
                it.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                it.setBackgroundDrawable(ContextCompat.getDrawable(requireContext(), android.R.color.transparent))
            }
        }
    }

    open fun addDisposable(disposable: Disposable?) {
        disposable?.let { compositeDisposable.add(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear disposes every held subscription but keeps the container reusable.
        compositeDisposable.clear()
    }

    protected fun showKeyboard(view: View?) {
        runCatching {
            val imm = view?.context?.getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as? InputMethodManager
            view?.requestFocus()
            // The keyboard is shown 100 ms later so the requested focus settles first. Any
            // exception is swallowed by runCatching.
            view?.postDelayed({ imm?.showSoftInput(view, 0) }, 100)
        }
    }

    protected fun hideKeyboard(activity: Activity?) {
        runCatching {
            val imm = activity?.getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as? InputMethodManager
            // Hides the keyboard for whichever view currently has focus in the activity. Without a
            // focused view, the token is null.
            imm?.hideSoftInputFromWindow(
                activity?.currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS
            )
        }
    }

    /**
     * 以类名作为tag显示弹窗
     */
    fun showWithClassTag(manager: FragmentManager) {
        show(manager, this::class.simpleName)
    }

    /**
     * 确认弹窗是否显示
     */
    fun isShowing(): Boolean {
        return dialog != null && dialog?.isShowing == true
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // A visible dialog is not added again. Any exception from adding is only logged.
            if (!isShowing()) {
                showSafely(manager, tag)
            }
        } catch (e: Exception) {
            Logger2.log(e.message)
        }
    }

    open fun showSafely(manager: FragmentManager, tag: String?) {
        try {
            // Sets the flags DialogFragment.show would set, so later dismissal treats the dialog
            // as shown. If the fields cannot be found, the add still proceeds.
            var mDismissedField = DialogFragment::class.java.getDeclaredField("mDismissed")
            mDismissedField.isAccessible = true
            mDismissedField[this] = false

            var mShownByMeField = DialogFragment::class.java.getDeclaredField("mShownByMe")
            mShownByMeField.isAccessible = true
            mShownByMeField[this] = true
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        val ft = manager.beginTransaction()
        ft.add(this, tag)
        ft.commitAllowingStateLoss()
    }

    open fun dismissSafely() {
        if (isShowing()) {
            // Uses the host Activity, or else the base context of a ContextWrapper, so an attached
            // context is expected. Dismissal is skipped while that Activity is finishing or
            // destroyed.
            when (val ctx = context as? Activity ?: (context as ContextWrapper?)!!.baseContext) {
                is Activity -> {
                    if (!ctx.isFinishing && !ctx.isDestroyed) {
                        dismissAllowingStateLoss()
                    }
                }

                else -> dismissAllowingStateLoss()
            }
        }
    }

    open val isFullScreen: Boolean
        get() = false
}
