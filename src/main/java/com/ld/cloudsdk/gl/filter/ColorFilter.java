/*
 * Draws a bound 2D texture onto a full-screen quad with a shader loaded from assets, passing the
 * float uniforms named saturation and value. It serves as a later stage in a filter chain:
 * setTexture supplies the input, and draw does nothing and returns false until a texture is set.
 * Uniform locations are looked up once after linking, and both factors are uploaded on every draw.
 */
package com.ld.cloudsdk.gl.filter;

import android.content.Context;
import android.opengl.GLES30;

import com.ld.cloudsdk.gl.util.GLUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class ColorFilter extends GLProgramFilter implements SetTextureFilter {

    /**
     * Clip-space corners of a quad covering the whole viewport, ordered bottom-left, bottom-right,
     * top-left, top-right for a triangle strip.
     */
    private static final float[] position = {-1.0f, -1.0f, 1.0f, -1.0f,
            -1.0f, 1.0f, 1.0f, 1.0f,};

    /**
     * Texture coordinates matching position corner by corner, so (-1,-1) samples (0,0) and (1,1)
     * samples (1,1).
     */
    public static final float[] vertex = {0.0f, 0.0f, 1.0f, 0.0f,
            0.0f, 1.0f, 1.0f, 1.0f,};

    /**
     * Attribute slots are fixed rather than queried, so the vertex shader's position and
     * coordinate inputs must sit at locations 0 and 1.
     */
    private final int gl_in_pos = 0;
    private final int gl_in_vert = 1;

    private final FloatBuffer posBuf;
    private final FloatBuffer vertBuf;
    private final GLProgramSourceProvider programProvider;

    public ColorFilter(Context context) {
        programProvider = new AssetsGLProgramProvider(context, "shaders/color.vert", "shaders/color.frag");
        // glVertexAttribPointer reads from direct, native-order buffers at 4 bytes per float, so 8
        // floats take 32 bytes.
        posBuf = ByteBuffer.allocateDirect(position.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        posBuf.put(position).position(0);
        vertBuf = ByteBuffer.allocateDirect(vertex.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        vertBuf.put(vertex).position(0);
    }

    @Override
    protected final int onLoadVertexSource() {
        String src = programProvider.loadVertexSource();
        int vertex = GLUtil.loadShader(src, GLES30.GL_VERTEX_SHADER);
        if (vertex == 0) {
            throw new RuntimeException("load vertex src fail!");
        }
        return vertex;
    }

    @Override
    protected final int onLoadFragmentSource() {
        String src = programProvider.loadFragmentSource();
        int frag = GLUtil.loadShader(src, GLES30.GL_FRAGMENT_SHADER);
        if (frag == 0) {
            throw new RuntimeException("load frag src fail!");
        }
        return frag;
    }

    /**
     * -1 means no input texture yet; preGLDraw checks it.
     */
    private int textureId = -1;
    private int glUniformTexture = -1;

    @Override
    public void setTexture(int textureId) {
        this.textureId = textureId;
    }

    private int gl_s_factor = -1;
    private float sFactor = 1.0f;

    private int gl_v_factor = -1;
    private float vFactor = 1.0f;

    @Override
    protected void onProgramSuccess(int program) {
        // Each lookup throws if the linked program lacks that uniform.
        gl_s_factor = getUniformLocation("saturation");
        gl_v_factor = getUniformLocation("value");
        glUniformTexture = getUniformLocation("inputImageTexture");
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        GLES30.glViewport(0, 0, width, height);
    }

    @Override
    protected boolean preGLDraw() {
        // Without an input texture the frame is skipped: draw returns false and nothing is cleared
        // or drawn.
        if (textureId == -1) {
            return false;
        }
        // Clears whatever framebuffer is currently bound, such as the group's offscreen one,
        // before super binds the program.
        GLES30.glClear(GLES30.GL_COLOR_BUFFER_BIT | GLES30.GL_DEPTH_BUFFER_BIT);
        return super.preGLDraw();
    }

    @Override
    protected void glDraw() {
        // Position is reset because the attribute pointer reads from the buffer's current
        // position.
        posBuf.position(0);
        GLES30.glVertexAttribPointer(gl_in_pos, 2, GLES30.GL_FLOAT, false, 0, posBuf);
        GLES30.glEnableVertexAttribArray(gl_in_pos);

        vertBuf.position(0);
        GLES30.glVertexAttribPointer(gl_in_vert, 2, GLES30.GL_FLOAT, false, 0, vertBuf);
        GLES30.glEnableVertexAttribArray(gl_in_vert);

        // Factors are uploaded every frame, so setter calls take effect on the next draw.
        GLES30.glUniform1f(gl_s_factor, sFactor);
        GLES30.glUniform1f(gl_v_factor, vFactor);

        GLES30.glActiveTexture(GLES30.GL_TEXTURE0);
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, textureId);
        // The sampler reads texture unit 0, matching the glActiveTexture call above.
        GLES30.glUniform1i(glUniformTexture, 0);

        // Four strip vertices form two triangles that cover the quad.
        GLES30.glDrawArrays(GLES30.GL_TRIANGLE_STRIP, 0, 4);
    }

    @Override
    protected void postGLDraw() {
        // Unbinds in reverse order of setup before super releases the program.
        GLES30.glDisableVertexAttribArray(gl_in_pos);
        GLES30.glDisableVertexAttribArray(gl_in_vert);
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, 0);
        super.postGLDraw();
    }

    public void setSFactor(float sFactor) {
        this.sFactor = sFactor;
    }

    public void setVFactor(float vFactor) {
        this.vFactor = vFactor;
    }
}
