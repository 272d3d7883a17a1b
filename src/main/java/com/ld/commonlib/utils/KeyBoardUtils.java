/*
 * Shows or hides the soft keyboard for a view through the application's input method service; a
 * null view makes either call do nothing.
 */
package com.ld.commonlib.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyBoardUtils {

    public static void showKeyboard(final View view) {
        if (view != null) {
            // The show request runs 60 ms later on the view's message queue instead of at once.
            // Hiding happens immediately, using the view's window token.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager inputManager = (InputMethodManager) LibApplicationUtils.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(view, 0);
                }
            }, 60);
        }
    }

    public static void hideShowKeyboard(View view) {
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) LibApplicationUtils.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }
}
