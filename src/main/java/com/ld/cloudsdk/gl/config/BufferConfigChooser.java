/*
 * Chooses one EGL config for offscreen pbuffer surfaces with OpenGL ES 2.0, using a fixed
 * attribute list instead of any caller spec.
 */
package com.ld.cloudsdk.gl.config;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLDisplay;

public class BufferConfigChooser implements EGLConfigChooser {

    // 选择离屏 Pbuffer 的 EGL 配置
    @Override
    public EGLConfig chooseConfig(EGLDisplay display) {
        int[] numConfigs = new int[1];
        EGLConfig[] configs = new EGLConfig[1];

        int attribList[] = {
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT,
                EGL14.EGL_NONE
        };
        int[] configSpec = attribList;
        // Only the first match is taken; an EGL failure or no match throws
        // IllegalArgumentException.
        if (!EGL14.eglChooseConfig(display, configSpec, 0, configs, 0, 1,
                numConfigs, 0)) {
            throw new IllegalArgumentException("eglChooseConfig failed");
        }
        if (configs[0] == null) {
            throw new IllegalArgumentException("No config chosen");
        }
        return configs[0];
    }
}
