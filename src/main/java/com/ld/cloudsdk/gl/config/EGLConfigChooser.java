/*
 * Strategy for picking an EGL config on a given display.
 */
package com.ld.cloudsdk.gl.config;

import android.opengl.EGLConfig;
import android.opengl.EGLDisplay;

public interface EGLConfigChooser {
    EGLConfig chooseConfig(EGLDisplay display);
}
