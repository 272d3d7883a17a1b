package com.ld.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import com.tencent.smtt.sdk.WebView;

/**
 * The article page's web view (the X5 WebView the page's settings and client are written for): generic motion events (mouse wheel) go to the callback first, so
 * the list around the page scrolls with them.
 */
public class MyAndroidWeb extends WebView {
    private GenericMotionCallback callback;

    public interface GenericMotionCallback {
        boolean onGenericMotionEvent(MotionEvent event);
    }

    public MyAndroidWeb(Context context) {
        super(context);
    }

    public MyAndroidWeb(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(GenericMotionCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        if (callback != null && callback.onGenericMotionEvent(event)) {
            return true;
        }
        return super.onGenericMotionEvent(event);
    }
}
