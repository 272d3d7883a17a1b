// Stand-in for the renderer's input filter of decoded frames: keeps the last frame, its size and the rotation, no GL upload.
package com.ld.cloudsdk.gl.filter;

import android.content.Context;

import com.ld.cloudsdk.entity.Rotation;
import com.ld.cloudsdk.entity.Size;

import java.nio.ByteBuffer;

public class YUV420pRenderFilter extends GLFilter implements ImageDataConsumer, VideoDisplayAdapter, RotationSetting {
    private FrameAvailable frameAvailable;
    private byte[] frame;
    private int frameWidth;
    private int frameHeight;
    private volatile boolean hasFrame;
    private Rotation rotation = Rotation.kRotation_0;

    public YUV420pRenderFilter(Context context) {
    }

    public void setFrameAvailable(FrameAvailable frameAvailable) {
        this.frameAvailable = frameAvailable;
    }

    /**
     * Copies the frame, because the caller recycles the buffer after this returns.
     */
    @Override
    public void consume(ByteBuffer data, int width, int height) {
        synchronized (this) {
            if (frame == null || frame.length != data.remaining()) {
                frame = new byte[data.remaining()];
            }
            data.duplicate().get(frame);
            frameWidth = width;
            frameHeight = height;
            hasFrame = true;
        }
        if (frameAvailable != null) {
            frameAvailable.onFrameAvailable();
        }
    }

    public synchronized Size getFrameSize() {
        return new Size(frameWidth, frameHeight);
    }

    public synchronized byte[] getFrame() {
        return frame;
    }

    public Rotation getRotation() {
        return rotation;
    }

    @Override
    public void setRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        this.rotation = rotation;
    }

    @Override
    public void adjustDisplaySize(Size frameSize, Size displaySize) {
    }

    @Override
    protected void onInit() {
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
    }

    @Override
    protected boolean preGLDraw() {
        return hasFrame;
    }

    @Override
    protected void glDraw() {
    }

    @Override
    protected void postGLDraw() {
    }

    @Override
    public void onDestroy() {
        hasFrame = false;
    }
}
