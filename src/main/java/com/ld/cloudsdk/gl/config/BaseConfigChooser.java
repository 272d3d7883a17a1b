/*
 * Chooses the first EGL config that matches a caller spec extended with OpenGL ES 2.0 and
 * recordable attributes.
 */
package com.ld.cloudsdk.gl.config;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLDisplay;

public abstract class BaseConfigChooser implements EGLConfigChooser {
    // Subclasses can adjust these values:
    protected int[] mConfigSpec;

    public BaseConfigChooser(int[] configSpec) {
        mConfigSpec = filterConfigSpec(configSpec);
    }

    @Override
    public EGLConfig chooseConfig(EGLDisplay display) {
        // Asks EGL for at most one config; a failed call or no match throws
        // IllegalArgumentException.
        int[] num_config = new int[1];
        EGLConfig[] configs = new EGLConfig[1];
        if (!EGL14.eglChooseConfig(display, mConfigSpec, 0, configs, 0, 1,
                num_config, 0)) {
            throw new IllegalArgumentException("eglChooseConfig failed");
        }
        if (configs[0] == null) {
            throw new IllegalArgumentException("No config chosen");

        }
        return configs[0];
    }

    /**
     * The spec must end with EGL_NONE, which is dropped and re-added after four new ints; for
     * {RED, 8, GREEN, 8, NONE}, length 5 becomes 9. An empty spec makes arraycopy throw.
     */
    private int[] filterConfigSpec(int[] configSpec) {
        int len = configSpec.length;
        int[] newConfigSpec = new int[len + 2 * 2]; // extend length
        System.arraycopy(configSpec, 0, newConfigSpec, 0, len - 1); // copy all but the trailing EGL_NONE
        System.arraycopy(new int[]{
                // add support for OpenGL ES 2.0
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                android.opengl.EGLExt.EGL_RECORDABLE_ANDROID, EGL14.EGL_TRUE,
                // end of configs
                EGL14.EGL_NONE
        }, 0, newConfigSpec, len - 1, 2 * 2 + 1);
        return newConfigSpec;
    }

}
