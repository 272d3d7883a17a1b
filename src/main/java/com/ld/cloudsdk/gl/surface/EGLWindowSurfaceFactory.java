/*
 * Pluggable strategy for turning an untyped native window into an EGL window surface for a display
 * and config, and destroying it later.
 */
package com.ld.cloudsdk.gl.surface;

import android.opengl.EGLConfig;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;

public interface EGLWindowSurfaceFactory {
        EGLSurface createWindowSurface(EGLDisplay display, EGLConfig config,
                                       Object nativeWindow);

        void destroySurface(EGLDisplay display, EGLSurface surface);
}
