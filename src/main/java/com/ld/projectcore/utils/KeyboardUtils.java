/*
 * Static helpers that hide or show the soft keyboard through InputMethodManager and set an
 * EditText up as a search field. Hiding needs a window token, taken either from the activity's
 * focused view or from the given TextView. Showing needs the EditText to hold focus first.
 */
package com.ld.projectcore.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

/**
 * <pre>
 *     desc   : 键盘相关工具类
 * </pre>
 */
public class KeyboardUtils {




    /**
     * 隐藏软键盘
     */
    public static void hideKeyboard(Activity activity) {
        // Does nothing when no view has focus, since there is then no window token to hide
        // against; a null activity ends in the caught NullPointerException.
        try {
            InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            View localView = activity.getCurrentFocus();
            if (inputMethodManager != null && localView != null) {
                inputMethodManager.hideSoftInputFromWindow(localView.getWindowToken(),
                    0);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏软键盘
     */
    public static void hideKeyboard(TextView view, boolean isClearFocus) {
        if (view == null) return;
        try {
            // When isClearFocus is true the view loses its focus as well as the keyboard.
            if (isClearFocus) view.clearFocus();
            InputMethodManager localInputMethodManager = (InputMethodManager) view.getContext()
                .getSystemService("input_method");
            if (localInputMethodManager != null) {
                boolean result = localInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),
                    0);
                // The boolean from hideSoftInputFromWindow is only logged, not returned to the
                // caller.
                com.orhanobut.logger.Logger.d("InputMethodUtils -> hideSoftInputFromWindow : " + result);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏软键盘
     */
    public static void hideKeyboard(TextView view) {
        // This one-argument form always clears focus as well.
        hideKeyboard(view, true);
    }


    /**
     * 显示软键盘
     */
    public static void showKeyboard(EditText edit,Context context) {
        // The field takes focus first because showSoftInput acts on the view that currently has
        // focus.
        edit.requestFocusFromTouch();
        InputMethodManager imm = (InputMethodManager)context. getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edit, InputMethodManager.SHOW_FORCED);

        // 强制显示键盘
         imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /** Makes the edit a one-line search field: its keyboard shows a search key (the search screen's). */
    public static void bindSearch(EditText edit, Activity activity) {
        // Single-line mode is what lets the keyboard show the search action key instead of a
        // newline key.
        edit.setSingleLine();
        edit.setImeOptions(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
    }
}
