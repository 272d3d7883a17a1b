/*
 * Owns a FilterGroup that ends in a ScreenDrawFilter, and swaps the frame source and effect
 * filters in it. Changes to the group are posted to the handler and run later on its thread in
 * posting order, while draw and destroy run on the caller's thread, so they should be called from
 * the handler's thread as well. The chosen input filter goes at index 0 and reports new frames,
 * and its SurfaceTexture or null, through FilterListener. The last surface size is kept so that
 * filters added later are sized to the current surface.
 */
package com.ld.cloudsdk.gl.filter;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;

import com.ld.cloudsdk.gl.util.GLContext;

public class FilterManager {
    private final Context context;
    private final GLContext glContext;
    private final Handler handler;
    private final FilterGroup filterGroup;
    private GLFilter frameInputFilter;
    private int effectFilterSize = 0;
    private int surfaceWidth = 0;
    private int surfaceHeight = 0;
    private FilterListener filterListener;

    /**
     * The group starts with only the screen-drawing stage and is initialized right here on the
     * caller's thread.
     */
    public FilterManager(Context context, GLContext glContext, Handler handler) {
        frameInputFilter = null;
        this.context = context;
        this.glContext = glContext;
        this.handler = handler;
        filterGroup = new FilterGroup();
        filterGroup.addFilter(new ScreenDrawFilter(context));
        filterGroup.init(glContext);
    }

    /**
     * Until this is called, filters added later are sized 0x0.
     */
    public void onSurfaceChange(int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        filterGroup.onSurfaceChanged(width, height);
    }

    private void runOnHandleThread(Runnable runnable) {
        handler.post(runnable);
    }

    /**
     * Returns the new filter at once, but it is installed only when the posted task runs; the flag
     * picks an OES-texture source or a YUV420p source.
     */
    public Object userFrameInputFilter(boolean useOESTexture) {
        if (useOESTexture) {
            TextureOESFilter filter = new TextureOESFilter(this.context);
            // The callback reads filterListener when it fires, so a listener set later still
            // receives frames.
            filter.setFrameAvailable(new FrameAvailable() {
                @Override
                public void onFrameAvailable() {
                    if (filterListener != null) {
                        filterListener.onFrameAvailable();
                    }
                }
            });
            setFrameInputFilter(filter);
            return filter;
        } else {
            YUV420pRenderFilter filter = new YUV420pRenderFilter(context);
            filter.setFrameAvailable(new FrameAvailable() {
                @Override
                public void onFrameAvailable() {
                    if (filterListener != null) {
                        filterListener.onFrameAvailable();
                    }
                }
            });
            setFrameInputFilter(filter);
            return filter;
        }
    }
    public  void setCameraFrameInputFilter(){
        TextureOESEncodeFilter filter = new TextureOESEncodeFilter(this.context);
        filter.setFrameAvailable(new FrameAvailable() {
            @Override
            public void onFrameAvailable() {
                if (filterListener != null) {
                    filterListener.onFrameAvailable();
                }
            }
        });
        setFrameInputFilter(filter);
    }

    public void setFrameInputFilter(GLFilter filter) {
        runOnHandleThread(new Runnable() {
            @Override
            public void run() {
                // The old source is destroyed before removal so its GL resources are released on
                // the handler thread.
                if (frameInputFilter != null) {
                    frameInputFilter.destroy();
                    filterGroup.removeFilter(frameInputFilter);
                }
                frameInputFilter = filter;
                // Index 0 keeps the source ahead of the effects and the screen stage.
                filterGroup.addFilter(0, frameInputFilter);
                frameInputFilter.init(glContext);
                // Uses the stored size, so the new source matches the current surface.
                frameInputFilter.onSurfaceChanged(surfaceWidth, surfaceHeight);
                if (filterListener != null) {
                    if (frameInputFilter instanceof SurfaceTextureProvider) {
                        filterListener.onTextureChange(((SurfaceTextureProvider) frameInputFilter).getSurfaceTexture());
                    } else {
                        filterListener.onTextureChange(null);
                    }
                }
            }
        });
    }

    public void addEffectFilter(GLFilter filter) {
        runOnHandleThread(new Runnable() {
            @Override
            public void run() {
                filter.init(glContext);
                filter.onSurfaceChanged(surfaceWidth, surfaceHeight);
                // With the source at index 0, effects go to indices 1, 2 and so on in the order
                // added, keeping the screen stage last: after two effects the group is [source,
                // e1, e2, screen].
                effectFilterSize++;
                filterGroup.addFilter(effectFilterSize, filter);
            }
        });
    }

    public void removeEffectFilter(GLFilter filter) {
        runOnHandleThread(new Runnable() {
            @Override
            public void run() {
                // destroy and the counter change only when the filter was in the group, so
                // removing an unknown filter, or the same one twice, has no effect.
                if (filterGroup.removeFilter(filter)) {
                    filter.destroy();
                    effectFilterSize--;
                }
            }
        });
    }

    /**
     * Returns false when any stage skips its draw, for example an input with no frame yet.
     */
    public boolean draw() {
        return filterGroup.draw();
    }

    public void destroy() {
        filterGroup.destroy();
    }

    public interface FilterListener {
        void onTextureChange(SurfaceTexture texture);

        void onFrameAvailable();
    }

    public void setFilterListener(FilterListener listener) {
        this.filterListener = listener;
    }
}
