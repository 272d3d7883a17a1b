/*
 * Starts its own thread in the constructor so getLooper returns a live looper for the handler;
 * priority is video on Android P and later, otherwise display.
 */
package com.ld.cloudsdk.gl;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

/**
 * 创建 OPENGL Handler线程
 */
public class GLThread extends HandlerThread {
    private final Handler handler;

    public GLThread() {
        super("GLThread", Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Process.THREAD_PRIORITY_VIDEO : Process.THREAD_PRIORITY_DISPLAY);
        start();
        handler = new Handler(getLooper());
    }

    public Handler getHandler() {
        return handler;
    }

}
