/*
 * Pluggable creation and destruction of EGL contexts for a given display and config.
 */
package com.ld.cloudsdk.gl.context;

import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;

public interface EGLContextFactory {
    EGLContext createContext(EGLDisplay display, EGLConfig eglConfig);

    void destroyContext(EGLDisplay display, EGLContext context);
}
