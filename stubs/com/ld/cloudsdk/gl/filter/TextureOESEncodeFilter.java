// Stand-in for the renderer's SurfaceTexture input filter; it gives no SurfaceTexture, so nothing is drawn through it.
package com.ld.cloudsdk.gl.filter;

import android.content.Context;
import android.graphics.SurfaceTexture;

public class TextureOESEncodeFilter extends GLFilter implements SurfaceTextureProvider {
    private FrameAvailable frameAvailable;

    public TextureOESEncodeFilter(Context context) {
    }

    public void setFrameAvailable(FrameAvailable frameAvailable) {
        this.frameAvailable = frameAvailable;
    }

    @Override
    public SurfaceTexture getSurfaceTexture() {
        return null;
    }

    @Override
    protected void onInit() {
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
    }

    @Override
    protected boolean preGLDraw() {
        return false;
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
