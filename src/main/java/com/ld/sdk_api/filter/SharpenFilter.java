/*
 * Sharpens a 2D texture in two passes over two offscreen framebuffers. onDraw first has the owned
 * mGassianBlurFilter_ draw the input into framebuffer 0 with a one-texel step. It then draws the
 * input together with that result through the sharpen shader into framebuffer 1 and returns
 * framebuffer 1's texture. The call order is: constructor, then onCreate (which also creates the
 * inner filter's resources), then onChange to allocate the framebuffers and record the size, then
 * onDraw, and finally onDestroy, which releases both this filter and the inner one.
 */
package com.ld.sdk_api.filter;

import android.content.Context;
import android.opengl.GLES20;

import com.ld.sdk_api.R;
import com.ld.sdk_api.gles.GlUtil;
import com.ld.sdk_api.gles.ShaderUtil;
import com.ld.sdk_api.utils.Logging;

public class SharpenFilter extends BaseFilter{

    /// 调试TAG
    private final static String TAG = "sdk-SharpenFilter";

    /**
     * Uniform locations for the second sampler and the mixing strength. onCreate fills them, and
     * they stay -1 until then.
     */
    private int mTextureBlurLocation_ = -1,
            mIntensityLocation_ = -1;

    /// Filter
    private GassianBlurFilter mGassianBlurFilter_ = null;

    /**
     * Only the Java object of the inner filter is made here. Its GL resources come from its own
     * onCreate, which this class's onCreate calls.
     */
    public  SharpenFilter() {
        mGassianBlurFilter_ = new GassianBlurFilter();
    }

    @Override
    public void onCreate(Context context) {
        Logging.i(TAG, "onCreate in");
        // Texture纹理
        mProgram_ = ShaderUtil.createProgram(ShaderUtil.readRawTxt(context, R.raw.vertex_shader_sharpen),
                ShaderUtil.readRawTxt(context, R.raw.fragment_shader_sharpen));
        mInPosLocation_ = GLES20.glGetAttribLocation(mProgram_, "position");
        mInTcLocation_ = GLES20.glGetAttribLocation(mProgram_, "inputTextureCoordinate");
        mTextureLocation_ = GLES20.glGetUniformLocation(mProgram_, "inputImageTexture");
        mTextureBlurLocation_ = GLES20.glGetUniformLocation(mProgram_, "inputImageTextureBlur");
        mIntensityLocation_ = GLES20.glGetUniformLocation(mProgram_, "intensity");
        createVBO();
        mGassianBlurFilter_.onCreate();
        Logging.i(TAG, "onCreate out");
    }

    @Override
    public void onChange(int surfaceWidth, int surfaceHeight) {
        if (mSurfaceWidth_ != surfaceWidth || mSurfaceHeight_ != surfaceHeight) {
            Logging.i(TAG, "onChange in, surfaceWidth: " + surfaceWidth + ", surfaceHeight: " + surfaceHeight);
            GLES20.glViewport(0, 0, surfaceWidth, surfaceHeight);
            if (mFBOLen_ > 0 && mFramebuffers_ != null && mFramebufferTextures_ != null) {
                GlUtil.releaseFrameBuffer(mFBOLen_, mFramebuffers_, mFramebufferTextures_);
                mFBOLen_ = -1;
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

    public int onDraw(int textureId) {
        // Framebuffer 0 is bound before the inner filter draws, so its output lands in
        // mFramebufferTextures_[0].
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebuffers_[0]);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        // The step values are one texel in texture coordinates: a 1280x720 surface gives 1/1280 =
        // 0.00078125 and 1/720 ≈ 0.00139. onChange must have run first so they match the
        // framebuffer size.
        mGassianBlurFilter_.onDraw(textureId, 1.f / mSurfaceWidth_, 1.f / mSurfaceHeight_);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebuffers_[1]);
        // Framebuffer 1 receives the mix of the original and the pass-1 result. Reading
        // framebuffer 0's texture while drawing into framebuffer 1 keeps this pass from sampling
        // its own target.
        _mix(textureId, mFramebufferTextures_[0], 1.8f);
        // reset frame buffer
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        return mFramebufferTextures_[1];
    }

    @Override
    public void onDestroy() {
        Logging.i(TAG, "onDestroy in");
        // This filter's resources are released first, then the inner filter's. Setting the field
        // to null makes a second onDestroy skip the inner filter.
        super.onDestroy();

        if (mGassianBlurFilter_ != null) {
            mGassianBlurFilter_.onDestroy();
            mGassianBlurFilter_ = null;
        }
        Logging.i(TAG, "onDestroy out");
    }

    private void _mix(int textureId, int blurTextureId, float intensity) {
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


        // The original goes on unit 0 and the pass-1 result on unit 1, matching the two sampler
        // uniforms. Both must be GL_TEXTURE_2D textures.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(mTextureLocation_, 0);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, blurTextureId);
        GLES20.glUniform1i(mTextureBlurLocation_, 1);
        // The caller passes 1.8 as the strength; the shader reads it as the float uniform
        // intensity.
        GLES20.glUniform1f(mIntensityLocation_, intensity);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(mInPosLocation_);
        GLES20.glDisableVertexAttribArray(mInTcLocation_);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }
}
