/*
 * Abstract base for filters that draw a full-screen quad with the shared asset vertex shader;
 * subclasses supply the fragment shader and their own draw steps. After linking it looks up the
 * a_position and a_texture_coordinate attributes and throws if either is absent. glDraw sets their
 * pointers but issues no draw call. The texture-coordinate buffer starts unrotated and unflipped,
 * and setRotation or adjustDisplaySize rewrites it in place, so whichever was called last decides
 * the mapping. onSurfaceChanged sets the viewport and keeps the size for subclasses.
 */
package com.ld.cloudsdk.gl.filter;

import android.content.Context;
import android.opengl.GLES30;

import com.ld.cloudsdk.entity.Rotation;
import com.ld.cloudsdk.entity.Size;
import com.ld.cloudsdk.gl.util.GLUtil;
import com.ld.cloudsdk.gl.util.TextureCoordinate;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public abstract class DefaultVertexFilter extends GLProgramFilter implements RotationSetting, VideoDisplayAdapter {

    private static final float[] RECT = {-1.0f, -1.0f, 1.0f, -1.0f,
            -1.0f, 1.0f, 1.0f, 1.0f,};

    protected final FloatBuffer rectBuffer;
    protected final FloatBuffer textureCoordinateBuffer;

    protected int glAttribPosition;
    protected int glAttribTextureCoordinate;

    private final TextureCoordinate textureCoordinate = new TextureCoordinate();

    protected int surfaceWidth;
    protected int surfaceHeight;
    protected Context context;
    /**
     * The context is stored for shader loading in onLoadVertexSource; buffers are filled here so
     * drawing works before any rotation is set.
     */
    public DefaultVertexFilter(Context applicationContext) {
        this.context=applicationContext;
        rectBuffer = ByteBuffer.allocateDirect(RECT.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        rectBuffer.put(RECT).position(0);
        float[] textureCoordinates = textureCoordinate.getRotation(Rotation.kRotation_0, false, false);
        textureCoordinateBuffer = ByteBuffer.allocateDirect(textureCoordinates.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        textureCoordinateBuffer.put(textureCoordinates).position(0);
    }

    @Override
    protected final int onLoadVertexSource() {
        // Only the vertex path is given, so this provider is used for vertex source alone.
        String vs = new AssetsGLProgramProvider(context, "shaders/default.vert", null).loadVertexSource();
        int vertex = GLUtil.loadShader(vs, GLES30.GL_VERTEX_SHADER);
        if (vertex == 0) {
            throw new RuntimeException("load vertex src fail!");
        }
        return vertex;
    }

    @Override
    protected void onProgramSuccess(int program) {
        // A mismatched shader fails here at init rather than later at draw.
        glAttribPosition = GLES30.glGetAttribLocation(program, "a_position");
        GLUtil.checkGlError("glGetAttribLocation a_position");
        if (glAttribPosition == -1) {
            throw new RuntimeException("Could not get attrib location for a_position");
        }
        glAttribTextureCoordinate = GLES30.glGetAttribLocation(program, "a_texture_coordinate");
        GLUtil.checkGlError("glGetAttribLocation a_texture_coordinate");
        if (glAttribTextureCoordinate == -1) {
            throw new RuntimeException("Could not get attrib location for a_texture_coordinate");
        }
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        GLES30.glViewport(0, 0, width, height);
        surfaceWidth = width;
        surfaceHeight = height;
    }

    @Override
    protected void glDraw() {
        rectBuffer.position(0);
        GLES30.glVertexAttribPointer(glAttribPosition, 2, GLES30.GL_FLOAT, false, 0, rectBuffer);
        GLES30.glEnableVertexAttribArray(glAttribPosition);
        textureCoordinateBuffer.position(0);
        GLES30.glVertexAttribPointer(glAttribTextureCoordinate, 2, GLES30.GL_FLOAT, false, 0, textureCoordinateBuffer);
        GLES30.glEnableVertexAttribArray(glAttribTextureCoordinate);
    }

    @Override
    protected void postGLDraw() {
        GLES30.glDisableVertexAttribArray(glAttribPosition);
        GLES30.glDisableVertexAttribArray(glAttribTextureCoordinate);
        super.postGLDraw();
    }

    @Override
    public void setRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        float[] rotation1 = textureCoordinate.getRotation(rotation, flipHorizontal, flipVertical);
        // clear resets position to 0 and limit to capacity before the new coordinates are written;
        // capacity stays fixed at the initial array length.
        textureCoordinateBuffer.clear();
        textureCoordinateBuffer.put(rotation1).position(0);
    }

    @Override
    public void adjustDisplaySize(Size frameSize, Size displaySize) {
        // Null sizes leave the current coordinates untouched.
        if (frameSize != null && displaySize != null) {
            // Fraction of the display the frame does not cover: a 720x1280 frame on a 1080x1920
            // display gives xw = 1 - 720/1080 ≈ 0.333 and yh ≈ 0.333. A zero display dimension
            // gives an infinite value rather than an exception, because this is float division.
            float xw = 1.0f - frameSize.width * 1.0f / displaySize.width;
            float yh = 1.0f - frameSize.height * 1.0f / displaySize.height;
            float[] clip = textureCoordinate.clip(0, 0, xw, yh);
            textureCoordinateBuffer.clear();
            textureCoordinateBuffer.put(clip).position(0);
        }
    }
}
