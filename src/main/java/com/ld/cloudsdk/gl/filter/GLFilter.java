/*
 * Base lifecycle for a GL drawing stage: init stores the context and runs onInit once, draw runs
 * preGLDraw, glDraw and postGLDraw in that order, and destroy runs onDestroy once. A false from
 * preGLDraw skips the other two steps and makes draw return false.
 */
package com.ld.cloudsdk.gl.filter;

import com.ld.cloudsdk.gl.util.GLContext;

public abstract class GLFilter {

    protected GLContext glContext;
    private boolean isInit = false;

    public boolean isInit() {
        return isInit;
    }

    public final void init(GLContext context) {
        if (isInit) {
            return;
        }
        this.glContext = context;
        onInit();
        // Set after onInit, so a throwing onInit leaves the filter uninitialized and init can be
        // retried.
        isInit = true;
    }

    protected abstract void onInit();

    public abstract void onSurfaceChanged(int width, int height);

    public boolean draw() {
        if (!isInit) {
            throw new RuntimeException("filter not init!");
        }
        if (preGLDraw()) {
            glDraw();
            postGLDraw();
            return true;
        } else {
            return false;
        }
    }

    protected abstract boolean preGLDraw();

    protected abstract void glDraw();

    protected abstract void postGLDraw();

    public final void destroy() {
        if (!isInit) {
            return;
        }
        onDestroy();
        // Cleared so a later init can rebuild the filter.
        isInit = false;
    }

    public abstract void onDestroy();

}
