// Stand-in for the renderer's SurfaceTexture input filter for encoding; like TextureOESFilter it gives no SurfaceTexture.
package com.ld.cloudsdk.gl.filter;

import android.content.Context;

public class TextureOESEncodeFilter extends TextureOESFilter {

    public TextureOESEncodeFilter(Context context) {
        super(context);
    }
}
