/*
 * Hides or shows the soft keyboard through the system InputMethodManager, taking the window token
 * either from the activity's focused view or from a given text view.
 */
package com.ld.dianquan.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.orhanobut.logger.Logger;

/**
 * 描述: 输入法工具类.
 */

public class InputMethodUtils {
    public static void hideKeyboard(Activity activity) {
        try {
            //隐藏软键盘
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The window token comes only from the focused view, so with nothing focused the hide
            // call is skipped and the keyboard stays as it is.
            View view = activity.getCurrentFocus();
            if (imm != null && view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public static void hideKeyBoard(TextView textView, boolean clearFocus) {
        if (textView == null) {
            return;
        }
        try {
            if (clearFocus) {
                textView.clearFocus();
            }
            InputMethodManager imm = (InputMethodManager) textView.getContext().getSystemService
                    (Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // The returned flag, logged below, tells whether the hide request took effect, for
                // example false when the keyboard was not showing.
                boolean isClosed = imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
                Logger.d("InputMethodUtils -> hideSoftInputFromWindow : " + isClosed);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Convenience overload that also clears the view's focus before hiding.
     */
    public static void hideKeyBoard(TextView textView) {
        hideKeyBoard(textView, true);
    }

    //打开软键盘
    public static void openKeybord(EditText mEditText, Context mContext) {
        // Focus is requested before showing, so the input method has an editor to attach to.
        mEditText.requestFocusFromTouch();
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
}
