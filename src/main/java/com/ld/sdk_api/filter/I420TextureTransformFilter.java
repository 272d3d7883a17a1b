/*
 * Converts an I420 frame into a framebuffer texture by drawing its three planes through the YUV
 * shader into one of two offscreen framebuffers. onCreate builds the program and vertex buffer.
 * onChange must then run with the surface size to create the two framebuffers and set the
 * viewport, and only after that may onDraw be called. Each onDraw uploads the planes into the
 * cached textures in mI420Textures_, renders into the framebuffer chosen by index, returns that
 * framebuffer's texture and leaves framebuffer 0 bound.
 */
package com.ld.sdk_api.filter;

import android.content.Context;
import android.opengl.GLES20;

import com.ld.sdk_api.R;
import com.ld.sdk_api.gles.GlUtil;
import com.ld.sdk_api.gles.ShaderUtil;
import com.ld.sdk_api.render.VideoFrame;
import com.ld.sdk_api.utils.Logging;

import java.nio.ByteBuffer;

public class I420TextureTransformFilter extends BaseFilter{

    /** 调试TAG */
    private final static String TAG = "sdk-I420TextureTransformFilter";

    @Override
    public void onCreate(Context context) {
        Logging.i(TAG, "onCreate in");
        // I420(YUV)三平面纹理
        mProgram_ = ShaderUtil.createProgram(ShaderUtil.readRawTxt(context, R.raw.vertex_shader),
                ShaderUtil.readRawTxt(context, R.raw.fragment_shader_yuv));
        mInPosLocation_ = GLES20.glGetAttribLocation(mProgram_, "in_pos");
        mInTcLocation_ = GLES20.glGetAttribLocation(mProgram_, "in_tc");
        mYTextureLocation_ = GLES20.glGetUniformLocation(mProgram_, "y_tex");
        mUTextureLocation_ = GLES20.glGetUniformLocation(mProgram_, "u_tex");
        mVTextureLocation_ = GLES20.glGetUniformLocation(mProgram_, "v_tex");
        mTexMatrixLocation_ = GLES20.glGetUniformLocation(mProgram_, "tex_mat");
        createVBO();
        Logging.i(TAG, "onCreate out");
    }

    @Override
    public void onChange(int surfaceWidth, int surfaceHeight) {
        // Only a change of size does any work, so repeated calls with the same size keep the
        // existing framebuffers and their contents.
        if (mSurfaceWidth_ != surfaceWidth || mSurfaceHeight_ != surfaceHeight) {
            Logging.i(TAG, "onChange surfaceWidth=" + surfaceWidth + ", surfaceHeight=" + surfaceHeight);
            // The viewport is set here and not in onDraw, so every draw relies on it still
            // matching the surface size.
            GLES20.glViewport(0, 0, surfaceWidth, surfaceHeight);
            // The old framebuffers are released before new ones are made at the new size. Setting
            // the fields back to null is what lets the creation block below run.
            if (mFBOLen_ > 0 && mFramebuffers_ != null && mFramebufferTextures_ != null) {
                GlUtil.releaseFrameBuffer(mFBOLen_, mFramebuffers_, mFramebufferTextures_);
                mFBOLen_ = 0;
                mFramebuffers_ = null;
                mFramebufferTextures_ = null;
            }
            if (mFramebuffers_ == null && mFramebufferTextures_ == null) {
                // Two framebuffers are kept, so onDraw accepts index 0 or 1.
                mFBOLen_ = 2;
                mFramebuffers_ = new int[mFBOLen_];
                mFramebufferTextures_ = new int[mFBOLen_];
                GlUtil.createFrameBuffer(surfaceWidth, surfaceHeight, mFramebuffers_, mFramebufferTextures_, mFBOLen_);
            }
            // The size is stored only after creation, so the next call compares against the size
            // actually allocated.
            mSurfaceWidth_ = surfaceWidth;
            mSurfaceHeight_ = surfaceHeight;
        }
    }
    /**
     * I420平面纹理绘制对象
     * @param index FBO序号
     * @param i420Buffer I420平面缓冲区
     * @param texMatrix 变换矩阵
     * @return FBO 纹理id
     */
    public int onDraw(int index, VideoFrame.I420Buffer i420Buffer, float[] texMatrix) {
        // index must be 0 or 1, and onChange must already have run, because mFramebuffers_ stays
        // null until then.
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
        GLES20.glUniformMatrix4fv(mTexMatrixLocation_, 1, false, texMatrix, 0);
        // The plane textures are refreshed first, then bound to units 0, 1 and 2 for the Y, U and
        // V samplers set just below.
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

        for (int i = 0; i < 3; i++) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        }
        // Binding framebuffer 0 sends later drawing back to the default target.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        // The returned id is the colour texture of the framebuffer just drawn. It stays valid only
        // until onChange releases and replaces the framebuffers.
        return mFramebufferTextures_[index];
    }


    /**
     * 上传数据
     * @param i420Buffer I420平面纹理
     * @return 上传后的纹理对象
     */
    private int[] _upLoadI420Buffer(VideoFrame.I420Buffer i420Buffer) {
        ByteBuffer[] yuvPlane = new ByteBuffer[]{i420Buffer.getDataY(), i420Buffer.getDataU(), i420Buffer.getDataV()};
        int width = i420Buffer.getWidth();
        int height = i420Buffer.getHeight();
        // Rows are assumed tightly packed with no padding, and chroma is halved with the result
        // rounded up; a width of 1280 gives chroma rows of 640.
        int[] yuvStride = new int[]{width, (width + 1) / 2, (width + 1) / 2};
        // Chroma height is also halved and rounded up: 720 rows give 360, and 481 give 241.
        int[] yuvHeight = new int[]{height, (height + 1) / 2, (height + 1) / 2};

        // The plane textures are generated once on first use and then reused. glTexImage2D
        // reallocates their storage every frame at the current size.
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
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, yuvStride[i], yuvHeight[i], 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, buffer);
        }
        for (int i = 0; i < 3; i++) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, i);
        }
        return mI420Textures_;
    }
}
