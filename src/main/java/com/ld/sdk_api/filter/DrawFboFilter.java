/*
 * Draws a texture bound as GL_TEXTURE_2D over the whole currently bound framebuffer with the fbo
 * shader pair, with no texture matrix. onCreate must run first on the thread that owns the GL
 * context. It builds the program, looks up the attribute and uniform locations and calls
 * createVBO, and onDraw reuses all of these on every call.
 */
package com.ld.sdk_api.filter;

import android.content.Context;
import android.opengl.GLES20;

import com.ld.sdk_api.R;
import com.ld.sdk_api.gles.ShaderUtil;
import com.ld.sdk_api.utils.Logging;

public class DrawFboFilter extends BaseFilter{

    /// 调试TAG
    private final static String TAG = "sdk-DrawFboFilter";

    @Override
    public void onCreate(Context context) {
        Logging.i(TAG, "onCreate in");
        mProgram_ = ShaderUtil.createProgram(ShaderUtil.readRawTxt(context, R.raw.vertex_shader_fbo),
                ShaderUtil.readRawTxt(context, R.raw.fragment_shader_fbo));
        mInPosLocation_ = GLES20.glGetAttribLocation(mProgram_, "v_Position");
        mInTcLocation_ = GLES20.glGetAttribLocation(mProgram_, "f_Position");
        mTextureLocation_ = GLES20.glGetUniformLocation(mProgram_, "sTexture");
        createVBO();
        Logging.i(TAG, "onCreate out");
    }

    /**
     * 纹理绘制对象
     * @param textureId 纹理ID
     */
    public void onDraw(int textureId) {
        // Clears to transparent black. Only the colour buffer is cleared, not depth.
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glUseProgram(mProgram_);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, mVboId_);
        // 位置坐标
        GLES20.glEnableVertexAttribArray(mInPosLocation_);
        GLES20.glVertexAttribPointer(mInPosLocation_, 2, GLES20.GL_FLOAT, false, 8, 0);
        // 纹理坐标
        GLES20.glEnableVertexAttribArray(mInTcLocation_);
        // Both attributes read two floats per vertex with an 8-byte stride. Texture coordinates
        // start after the position block, which is VERTEX_COORD.length floats of 4 bytes each, so
        // 8 position floats put them at byte 32.
        GLES20.glVertexAttribPointer(mInTcLocation_, 2, GLES20.GL_FLOAT, false, 8, VERTEX_COORD.length * 4);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(mTextureLocation_, 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        GLES20.glDisableVertexAttribArray(mInPosLocation_);
        GLES20.glDisableVertexAttribArray(mInTcLocation_);

        // Unbinding leaves unit 0 and GL_ARRAY_BUFFER empty, so later GL calls elsewhere do not
        // pick up this texture or vertex buffer.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

}
