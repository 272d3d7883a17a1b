/*
 * Holds one display, config, context and surface. initEgl must run first; createEGLSurface then
 * binds the context to the calling thread, after which GL calls and swapBuffers belong on that
 * thread. destroySurface drops only the surface, so a new one can be created on the same context;
 * destroyEgl also frees the context and terminates the display.
 */
package com.ld.sdk_api.gles;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.view.Surface;

/** One EGL context (GLES 2) and its surface: a window surface, or a 1x1 pbuffer when none is given. */
public class EglHelper {
    private EGLDisplay mDisplay = EGL14.EGL_NO_DISPLAY;
    private EGLConfig mConfig = null;
    private EGLContext mContext = EGL14.EGL_NO_CONTEXT;
    private EGLSurface mSurface = EGL14.EGL_NO_SURFACE;

    public void initEgl(EGLContext sharedContext) {
        mDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        // Writes the EGL major and minor versions into version[0] and version[1].
        EGL14.eglInitialize(mDisplay, version, 0, version, 1);
        int[] attributes = {
                EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_SURFACE_TYPE, EGL14.EGL_WINDOW_BIT | EGL14.EGL_PBUFFER_BIT, EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        // Asks for one matching config; configs[0] stays null when none matches.
        EGL14.eglChooseConfig(mDisplay, attributes, 0, configs, 0, 1, count, 0);
        mConfig = configs[0];
        int[] contextAttributes = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
        // A shared context lets textures made in that other context be sampled in this one.
        mContext = EGL14.eglCreateContext(mDisplay, mConfig,
                sharedContext != null ? sharedContext : EGL14.EGL_NO_CONTEXT, contextAttributes, 0);
    }

    public void createEGLSurface(Surface surface) {
        if (surface != null) {
            mSurface = EGL14.eglCreateWindowSurface(mDisplay, mConfig, surface, new int[]{EGL14.EGL_NONE}, 0);
        } else {
            mSurface = EGL14.eglCreatePbufferSurface(mDisplay, mConfig,
                    new int[]{EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE}, 0);
        }
        // Makes the new surface current for both draw and read on the calling thread.
        EGL14.eglMakeCurrent(mDisplay, mSurface, mSurface, mContext);
    }

    public boolean hasSurface() {
        return mSurface != null && mSurface != EGL14.EGL_NO_SURFACE;
    }

    public EGLContext getEglContext() {
        return mContext;
    }

    public void swapBuffers() {
        EGL14.eglSwapBuffers(mDisplay, mSurface);
    }

    public void destroySurface() {
        if (hasSurface()) {
            // Unbinds first so the surface is no longer current when it is destroyed.
            EGL14.eglMakeCurrent(mDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(mDisplay, mSurface);
        }
        // Reset even when nothing was destroyed, so hasSurface reads false.
        mSurface = EGL14.EGL_NO_SURFACE;
    }

    public void destroyEgl() {
        destroySurface();
        if (mContext != null && mContext != EGL14.EGL_NO_CONTEXT) {
            EGL14.eglDestroyContext(mDisplay, mContext);
        }
        mContext = EGL14.EGL_NO_CONTEXT;
        EGL14.eglTerminate(mDisplay);
        mDisplay = EGL14.EGL_NO_DISPLAY;
    }
}
