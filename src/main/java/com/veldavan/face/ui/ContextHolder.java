/*
 * Shared holder for a Context, which is null until the public field is assigned.
 */
package com.veldavan.face.ui;

import android.content.Context;

public class ContextHolder {
    public static ContextHolder instance = new ContextHolder();
    public Context context;

    public static ContextHolder getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }
}
