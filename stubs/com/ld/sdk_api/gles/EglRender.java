// Stand-in for the SDK's GL frame drawer (a renderer: its shader filters are not rebuilt); it accepts each frame and draws nothing.
package com.ld.sdk_api.gles;

import android.content.Context;

import com.ld.sdk_api.render.VideoFrame;

public class EglRender {

    public EglRender(Context context, boolean useGlesTextures) {
    }

    public void drawOes(int oesTextureId, float[] texMatrix, int viewportWidth, int viewportHeight) {
    }

    public void drawYuv(VideoFrame.I420Buffer buffer, float[] texMatrix, int viewportWidth, int viewportHeight) {
    }

    public void release() {
    }
}
