/*
 * Runs a chain of filters as one filter, rendering every stage but the last into offscreen
 * textures and the last into the default framebuffer. Two framebuffer-texture pairs sized to the
 * surface are reused alternately, since each stage reads only the previous stage's output. Only
 * the first filter may lack SetTextureFilter, because every later one receives the prior texture
 * through setTexture. onSurfaceChanged must run before a multi-filter draw, as it creates the
 * framebuffers and passes the size to every stage; init and destroy are forwarded to each child.
 */
package com.ld.cloudsdk.gl.filter;

import android.opengl.GLES30;

import java.util.ArrayList;
import java.util.List;

public class FilterGroup extends GLFilter {
    private final List<GLFilter> filters;

    /**
     * Two buffers suffice for any chain length, since a stage writes one while reading the other.
     */
    private final int maxFBOSize=2;
    private int[] textureIds = null;
    private int[] frameBufferIds = null;

    public FilterGroup() {
        filters = new ArrayList<>();
    }

    public void addFilter(int position, GLFilter filter) {
        // The filter at index 0 receives no input texture, so only that slot may skip
        // SetTextureFilter.
        if (position != 0 && !(filter instanceof SetTextureFilter)) {
            throw new IllegalArgumentException("filter must instance of SetTextureFilter");
        }
        filters.add(position, filter);
    }

    public void addFilter(GLFilter filter) {
        if (!filters.isEmpty() && !(filter instanceof SetTextureFilter)) {
            throw new IllegalArgumentException("filter must instance of SetTextureFilter");
        }
        filters.add(filter);
    }

    public GLFilter removeFilter(int position) {
        return filters.remove(position);
    }

    public boolean removeFilter(GLFilter filter) {
        return filters.remove(filter);
    }

    @Override
    protected void onInit() {
        GLES30.glDisable(GLES30.GL_DEPTH_TEST);
        for (GLFilter filter : filters) {
            // Children share the group's context; init on an already-initialized child does
            // nothing.
            filter.init(glContext);
        }
    }

    @Override
    public void onSurfaceChanged(int width, int height) {

        // The old pair is released first so resizing does not leak textures or framebuffers.
        destroyTexture();
        textureIds = new int[maxFBOSize];
        frameBufferIds = new int[maxFBOSize];
        GLES30.glGenTextures(textureIds.length,textureIds,0);
        GLES30.glGenFramebuffers(frameBufferIds.length,frameBufferIds,0);
        for (int i=0;i<maxFBOSize;i++) {
            // create a texture
            GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, textureIds[i]);
            // Null data allocates an empty width-by-height RGBA texture to render into.
            GLES30.glTexImage2D(GLES30.GL_TEXTURE_2D, 0, GLES30.GL_RGBA,
                    width, height, 0, GLES30.GL_RGBA, GLES30.GL_UNSIGNED_BYTE, null);


            // Nearest for minification, linear for magnification
            GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MIN_FILTER, GLES30.GL_NEAREST);
            GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MAG_FILTER, GLES30.GL_LINEAR);

            // Clamp to edge
            GLES30.glTexParameteri(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_S, GLES30.GL_CLAMP_TO_EDGE);
            GLES30.glTexParameteri(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_T, GLES30.GL_CLAMP_TO_EDGE);

            // bind to frame buffer
            GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, frameBufferIds[i]);
            GLES30.glFramebufferTexture2D(GLES30.GL_FRAMEBUFFER, GLES30.GL_COLOR_ATTACHMENT0,
                    GLES30.GL_TEXTURE_2D, textureIds[i], 0);

            // Get the status of the framebuffer to make sure it is complete.
            int status = GLES30.glCheckFramebufferStatus(GLES30.GL_FRAMEBUFFER);
            // An incomplete framebuffer fails loudly here instead of rendering nothing.
            if (status != GLES30.GL_FRAMEBUFFER_COMPLETE) {
                throw new RuntimeException("Framebuffer not complete, status=" + status);
            }
            GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, 0);
            GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, 0);
        }
        // Children get the size after the buffers exist, so each stage's viewport matches the
        // textures.
        for (GLFilter filter : filters) {
            filter.onSurfaceChanged(width, height);
        }
    }

    @Override
    protected boolean preGLDraw() {
        int previousTexture = 0;
        // Covers every stage except the last. With three filters, stage 0 writes FBO 0, stage 1
        // reads texture 0 and writes FBO 1, and the last stage reads texture 1 and draws to the
        // default framebuffer. Needs at least one filter and, for more than one, buffers from
        // onSurfaceChanged.
        for (int i = 0; i < filters.size() - 1; i++) {
            GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, frameBufferIds[i % maxFBOSize]);
            GLES30.glClearColor(0, 0, 0, 0);
            GLFilter filter = filters.get(i);
            if (i > 0) {
                ((SetTextureFilter) filter).setTexture(previousTexture);
            }
            // If any stage reports no frame, the whole group reports false. The offscreen
            // framebuffer is unbound before returning.
            if (!filter.draw()) {
                GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, 0);
                return false;
            }
            previousTexture = textureIds[i % maxFBOSize];
            GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, 0);
        }
        GLFilter lastFilter = filters.get(filters.size() - 1);
        // A lone filter draws straight to the default framebuffer with no input texture.
        if (filters.size() > 1) {
            ((SetTextureFilter) lastFilter).setTexture(previousTexture);
        }
        return lastFilter.draw();
    }

    private void destroyTexture(){
        if(textureIds!=null){
            GLES30.glDeleteTextures(textureIds.length,textureIds,0);
            textureIds=null;
        }
        if(frameBufferIds!=null){
            GLES30.glDeleteFramebuffers(frameBufferIds.length,frameBufferIds,0);
            frameBufferIds=null;
        }
    }

    /**
     * Empty because preGLDraw already drew every stage; draw returns true only when the last stage
     * drew.
     */
    @Override
    protected void glDraw() {

    }

    @Override
    protected void postGLDraw() {

    }

    @Override
    public void onDestroy() {
        // Buffers are freed before the children are destroyed; a child that is not initialized
        // skips its own destroy.
        destroyTexture();
        for (GLFilter filter : filters) {
            filter.destroy();
        }
    }
}
