// Stand-in for the renderer's EGL context: holds the target surface or size; no EGL is made.
package com.ld.cloudsdk.gl.util;

public class GLContext {
    private Object surface;
    private int width;
    private int height;
    private int swapCount;

    public void init(Object surface) {
        this.surface = surface;
    }

    public void init(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void swapBuffer() {
        swapCount++;
    }

    public int getSwapCount() {
        return swapCount;
    }

    public void finish() {
        surface = null;
    }
}
