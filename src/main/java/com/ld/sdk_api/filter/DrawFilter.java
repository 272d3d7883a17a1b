/*
 * Draws video into the currently bound framebuffer, either from one external OES texture or from
 * an I420 frame split into three single-channel plane textures. onCreate picks the fragment shader
 * once by shader type and fills only the uniform locations that shader has. The OES onDraw
 * therefore needs an instance created with ShaderType.OES, and the I420Buffer onDraw needs one
 * created with any other type. Both draw calls share the same vertex buffer layout and the tex_mat
 * texture matrix, and the I420 path keeps its three plane textures in mI420Textures_ and reuses
 * them from frame to frame.
 */
package com.ld.sdk_api.filter;

import android.content.Context;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.ld.sdk_api.R;
import com.ld.sdk_api.gles.EglRender;
import com.ld.sdk_api.gles.GlUtil;
import com.ld.sdk_api.gles.ShaderUtil;
import com.ld.sdk_api.render.VideoFrame;
import com.ld.sdk_api.utils.Logging;

import java.nio.ByteBuffer;

public class DrawFilter extends BaseFilter{

    /// 调试TAG
    private final static String TAG = "sdk-DrawFilter";

    /**
     * 创建回调
     * @param context Application上下文
     * @param shaderType 着色器类型 see EglRender.ShaderType
     */
    public void onCreate(Context context, EglRender.ShaderType shaderType) {
        Logging.i(TAG, "onCreate in");
        // Every type other than OES takes the YUV branch, which fills the Y, U and V sampler
        // locations and leaves mTextureLocation_ untouched here.
        if (shaderType == EglRender.ShaderType.OES) {
            // Texture纹理
            mProgram_ = ShaderUtil.createProgram(ShaderUtil.readRawTxt(context, R.raw.vertex_shader),
                    ShaderUtil.readRawTxt(context, R.raw.fragment_shader_oes));
            mTextureLocation_ = GLES20.glGetUniformLocation(mProgram_, "tex");
        } else {
            // I420(YUV)三平面纹理
            mProgram_ = ShaderUtil.createProgram(ShaderUtil.readRawTxt(context, R.raw.vertex_shader),
                    ShaderUtil.readRawTxt(context, R.raw.fragment_shader_yuv));
            mYTextureLocation_ = GLES20.glGetUniformLocation(mProgram_, "y_tex");
            mUTextureLocation_ = GLES20.glGetUniformLocation(mProgram_, "u_tex");
            mVTextureLocation_ = GLES20.glGetUniformLocation(mProgram_, "v_tex");
        }
        // Both branches share one vertex shader, so these lookups serve either fragment shader.
        mInPosLocation_ = GLES20.glGetAttribLocation(mProgram_, "in_pos");
        mInTcLocation_ = GLES20.glGetAttribLocation(mProgram_, "in_tc");
        mTexMatrixLocation_ = GLES20.glGetUniformLocation(mProgram_, "tex_mat");
        createVBO();
        Logging.i(TAG, "onCreate out");
    }

    /**
     * Texture纹理绘制对象
     * @param textureId 纹理id
     * @param texMatrix 变换矩阵
     */
    @Override
    public void onDraw(int textureId, float[] texMatrix) {
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        // Clears to transparent black. Unlike the I420 path, this also clears depth.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        GLES20.glUseProgram(mProgram_);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, mVboId_);
        // 位置坐标
        GLES20.glEnableVertexAttribArray(mInPosLocation_);
        GLES20.glVertexAttribPointer(mInPosLocation_, 2, GLES20.GL_FLOAT,false, 8, 0);
        // 纹理坐标
        GLES20.glEnableVertexAttribArray(mInTcLocation_);
        // Texture coordinates follow the position block, so the byte offset is the position float
        // count times 4.
        GLES20.glVertexAttribPointer(mInTcLocation_, 2, GLES20.GL_FLOAT, false, 8, VERTEX_COORD.length * 4);
        // texMatrix must hold at least 16 floats from index 0, read in column-major order because
        // transpose is false.
        GLES20.glUniformMatrix4fv(mTexMatrixLocation_, 1, false, texMatrix, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // 必须指定Texture纹理类型为GL_TEXTURE_EXTERNAL_OES
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glUniform1i(mTextureLocation_, 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(mInPosLocation_);
        GLES20.glDisableVertexAttribArray(mInTcLocation_);

        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }


    /**
     * I420平面纹理对象
     * @param i420Buffer I420平面缓冲区
     * @param texMatrix 纹理变换矩阵
     */
    public void onDraw(VideoFrame.I420Buffer i420Buffer, float[] texMatrix) {
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glUseProgram(mProgram_);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, mVboId_);

        // 位置坐标
        GLES20.glEnableVertexAttribArray(mInPosLocation_);
        GLES20.glVertexAttribPointer(mInPosLocation_, 2, GLES20.GL_FLOAT,false, 8, 0);
        // 纹理坐标
        GLES20.glEnableVertexAttribArray(mInTcLocation_);
        GLES20.glVertexAttribPointer(mInTcLocation_, 2, GLES20.GL_FLOAT, false, 8, VERTEX_COORD.length * 4);
        GLES20.glUniformMatrix4fv(mTexMatrixLocation_, 1, false, texMatrix, 0);

        // The planes are uploaded before binding, and units 0, 1 and 2 then receive Y, U and V in
        // that order. This matches the three sampler assignments below.
        int[] textureIds = _upLoadI420Buffer(i420Buffer);
        for (int i = 0; i < 3; i++) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[i]);
        }
        GLES20.glUniform1i(mYTextureLocation_, 0);
        GLES20.glUniform1i(mUTextureLocation_, 1);
        GLES20.glUniform1i(mVTextureLocation_, 2);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(mInPosLocation_);
        GLES20.glDisableVertexAttribArray(mInTcLocation_);

        // Each unit is reset on its own because glBindTexture only affects the active unit.
        for (int i = 0; i < 3; i++) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        }
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    /**
     * 上传数据
     * @param i420Buffer I420平面纹理
     * @return 上传后的纹理对象
     */
    private int[] _upLoadI420Buffer(VideoFrame.I420Buffer i420Buffer) {
        ByteBuffer [] yuvPlane = new ByteBuffer[]{i420Buffer.getDataY(), i420Buffer.getDataU(), i420Buffer.getDataV()};
        int width = i420Buffer.getWidth();
        int height = i420Buffer.getHeight();
        // The code assumes rows are tightly packed with no padding: chroma planes are half the
        // width, rounded up, so a width of 641 gives chroma rows of 321.
        int[] yuvStride = new int[]{width, (width + 1) / 2, (width + 1) / 2};
        // Chroma planes are half the height, also rounded up; for example, 481 gives 241.
        int[] yuvHeight = new int[]{height, (height + 1) / 2, (height + 1) / 2};

        // The three plane textures are created only on the first upload and reused after that.
        // glTexImage2D below reallocates their storage every frame, so a change in frame size
        // needs no extra handling.
        if (mI420Textures_ == null) {
            mI420Textures_ = new int[3];
            for (int i = 0; i < 3; i++) {
                mI420Textures_[i] = GlUtil.generateTexture(GLES20.GL_TEXTURE_2D);
            }
        }
        for (int i = 0; i < 3; i++) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mI420Textures_[i]);
            ByteBuffer buffer = yuvPlane[i];
            // GL_LUMINANCE stores one byte per texel, so each plane becomes a single-channel image
            // of yuvStride[i] by yuvHeight[i]. For example, a 640x480 frame uploads 640x480,
            // 320x240 and 320x240.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, yuvStride[i], yuvHeight[i], 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, buffer);
        }
        for (int i = 0; i < 3; i++) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, i);
        }
        // Returns the cached field itself, in Y, U, V order.
        return mI420Textures_;
    }


}
