// Stand-in for the renderer's last filter, which draws the previous texture to the screen.
package com.ld.cloudsdk.gl.filter;

import android.content.Context;

public class ScreenDrawFilter extends GLFilter implements SetTextureFilter {
    private int texture;

    public ScreenDrawFilter(Context context) {
    }

    @Override
    public void setTexture(int texture) {
        this.texture = texture;
    }

    @Override
    protected void onInit() {
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
    }

    @Override
    protected boolean preGLDraw() {
        return true;
    }

    @Override
    protected void glDraw() {
    }

    @Override
    protected void postGLDraw() {
    }

    @Override
    public void onDestroy() {
    }
}
