package com.ld.cloudsdk.gl.filter;

import android.graphics.SurfaceTexture;

/**
 * An input filter that the decoder writes into through a SurfaceTexture.
 */
public interface SurfaceTextureProvider {
    SurfaceTexture getSurfaceTexture();
}
