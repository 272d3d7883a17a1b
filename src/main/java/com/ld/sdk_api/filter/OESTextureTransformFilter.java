/*
 * Copies an external OES texture, transformed by a texture matrix, into one of two offscreen
 * framebuffers, so later passes can read the framebuffer's texture instead. onCreate builds the
 * OES program and vertex buffer. onChange creates the two framebuffers at the surface size and
 * sets the viewport. onDraw then renders into the framebuffer picked by index and returns its
 * texture. onChange must come before onDraw because the framebuffer arrays stay null until then.
 */
package com.ld.sdk_api.filter;

import android.content.Context;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.ld.sdk_api.R;
import com.ld.sdk_api.gles.GlUtil;
import com.ld.sdk_api.gles.ShaderUtil;
import com.ld.sdk_api.utils.Logging;

public class OESTextureTransformFilter extends BaseFilter{
    /// 调试TAG
    private static String TAG = "sdk-OESTextureTransformFilter";

    @Override
    public void onCreate(Context context) {
        Logging.i(TAG, "onCreate in");
        // Texture纹理
        mProgram_ = ShaderUtil.createProgram(ShaderUtil.readRawTxt(context, R.raw.vertex_shader),
                ShaderUtil.readRawTxt(context, R.raw.fragment_shader_oes));
        mInPosLocation_ = GLES20.glGetAttribLocation(mProgram_, "in_pos");
        mInTcLocation_ = GLES20.glGetAttribLocation(mProgram_, "in_tc");
        mTextureLocation_ = GLES20.glGetUniformLocation(mProgram_, "tex");
        mTexMatrixLocation_ = GLES20.glGetUniformLocation(mProgram_, "tex_mat");
        createVBO();
        Logging.i(TAG, "onCreate out");
    }

    @Override
    public void onChange(int surfaceWidth, int surfaceHeight) {
        // A call with the same size does nothing and keeps the current framebuffers. A new size
        // releases both framebuffers and creates two new ones with that width and height.
        if (mSurfaceWidth_ != surfaceWidth || mSurfaceHeight_ != surfaceHeight) {
            Logging.i(TAG, "onChange surfaceWidth=" + surfaceWidth + ", surfaceHeight=" + surfaceHeight);
            // The viewport is set only here, so onDraw relies on it still matching the framebuffer
            // size.
            GLES20.glViewport(0, 0, surfaceWidth, surfaceHeight);
            if (mFBOLen_ > 0 && mFramebuffers_ != null && mFramebufferTextures_ != null) {
                GlUtil.releaseFrameBuffer(mFBOLen_, mFramebuffers_, mFramebufferTextures_);
                mFBOLen_ = 0;
                mFramebuffers_ = null;
                mFramebufferTextures_ = null;
            }
            if (mFramebuffers_ == null && mFramebufferTextures_ == null) {
                mFBOLen_ = 2;
                mFramebuffers_ = new int[mFBOLen_];
                mFramebufferTextures_ = new int[mFBOLen_];
                GlUtil.createFrameBuffer(surfaceWidth, surfaceHeight, mFramebuffers_, mFramebufferTextures_, mFBOLen_);
            }
            mSurfaceWidth_ = surfaceWidth;
            mSurfaceHeight_ = surfaceHeight;
        }
    }

    /**
     * Texture纹理绘制对象
     * @param index FBO序号
     * @param textureId 纹理id
     * @param texMatrix 变换矩阵
     * @return FBO 纹理id
     */
    public int onDraw(int index, int textureId, float[] texMatrix) {
        // index selects one of the two framebuffers, so only 0 and 1 are valid.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebuffers_[index]);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        GLES20.glUseProgram(mProgram_);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, mVboId_);
        // 位置坐标
        GLES20.glEnableVertexAttribArray(mInPosLocation_);
        GLES20.glVertexAttribPointer(mInPosLocation_, 2, GLES20.GL_FLOAT,false, 8, 0);
        // 纹理坐标
        GLES20.glEnableVertexAttribArray(mInTcLocation_);
        GLES20.glVertexAttribPointer(mInTcLocation_, 2, GLES20.GL_FLOAT, false, 8, VERTEX_COORD.length * 4);
        // texMatrix must provide 16 floats from offset 0, in column-major order because transpose
        // is false.
        GLES20.glUniformMatrix4fv(mTexMatrixLocation_, 1, false, texMatrix, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // 必须指定Texture纹理类型为GL_TEXTURE_EXTERNAL_OES
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glUniform1i(mTextureLocation_, 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(mInPosLocation_);
        GLES20.glDisableVertexAttribArray(mInTcLocation_);

        // reset texture
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        // reset frame buffer
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        // reset vertexBuffer
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

        // The returned texture belongs to this filter and is released on the next size change.
        return mFramebufferTextures_[index];
    }

}
