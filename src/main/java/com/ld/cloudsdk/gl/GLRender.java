/*
 * Renders frames into a TextureView surface on a dedicated GL handler thread. When the surface
 * appears, the GL thread builds the EGL context and a FilterManager. Each frame-available callback
 * from the FilterManager then posts a token-tagged draw message, but only between start and stop.
 * Teardown jumps to the front of the GL queue, releases the filter and context and quits the
 * thread, after which posted tasks no longer run.
 */
package com.ld.cloudsdk.gl;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Message;
import android.view.TextureView;

import com.ld.cloudsdk.Logger;
import com.ld.cloudsdk.gl.filter.FilterManager;
import com.ld.cloudsdk.gl.util.GLContext;

public class GLRender implements TextureView.SurfaceTextureListener {
    private static final String TAG = "GLRender";
    /**
     * Set as obj on every draw message so stop can remove queued draws without removing other
     * posted tasks.
     */
    private static final Object LOOP_DRAW_TOKEN = new Object();
    /**
     * GLThread starts itself when constructed, so its handler is usable as soon as this renderer
     * exists.
     */
    private final GLThread glThread = new GLThread();
    private final GLContext glContext = new GLContext();
    private final Object isStartLock = new Object();
    private final Context context;
    /**
     * Gates the posting of new draw messages; start, stop and the frame callback all touch it
     * under isStartLock.
     */
    private volatile boolean isStart = false;
    /**
     * Created and destroyed only on the GL thread; null before the surface is set up and after
     * teardown.
     */
    private volatile FilterManager filterManager = null;
    private GlListener glListener = null;

    public GLRender(Context context) {
        this.context = context;
    }


    public FilterManager getFilterManager() {
        return filterManager;
    }

    /**
     * 开启loop 渲染任务
     */
    public void start() {
        // Only raises the flag; nothing is drawn until the next frame-available callback posts a
        // draw.
        synchronized (isStartLock) {
            if (!isStart) {
                isStart = true;
            }
        }
    }

    /**
     * Draws already queued are removed, but a draw already running on the GL thread finishes.
     */
    public void stop() {
        synchronized (isStartLock) {
            isStart = false;
            //这里必须移除由LOOP_DRAW_TOKEN标记的message。
            glThread.getHandler().removeCallbacksAndMessages(LOOP_DRAW_TOKEN);
        }
    }

    public void runOnGLThread(Runnable task) {
        glThread.getHandler().post(task);
    }

    /**
     * Runs on the GL thread; the listener hears onSwapBuffer just before the swap, and nothing is
     * swapped when draw returns false.
     */
    private void drawFrame() {
        if (filterManager == null) {
            return;
        }
        boolean result = filterManager.draw();
        if (result) {
            // Reads the field once so the null check and the call see the same listener.
            GlListener listener = glListener;
            if (listener != null) {
                listener.onSwapBuffer();
            }
            glContext.swapBuffer();
        }
    }

    /**
     * Setup runs on the GL thread: the EGL context must exist before the FilterManager, which
     * receives it and the GL handler. Any exception is logged and passed to onGLError.
     */
    public void onSurfaceAvailable(final Object surface, final int width, final int height) {
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                try {
                    glContext.init(surface);
                    filterManager = new FilterManager(context, glContext, glThread.getHandler());
                    filterManager.onSurfaceChange(width, height);
                    filterManager.setFilterListener(new FilterManager.FilterListener() {
                        @Override
                        public void onTextureChange(SurfaceTexture surfaceTexture) {
                            if (glListener != null) {
                                glListener.onTextureChange(surfaceTexture);
                            }

                        }

                        @Override
                        public void onFrameAvailable() {
                            /**
                             * 可能在非渲染线程回调，绘制任务投递到GL线程执行
                             */
                            synchronized (isStartLock) {
                                if (!isStart) {
                                    return;
                                }
                            }

                            // Each frame-available callback yields one draw message whose callback
                            // is drawFrame.
                            Message message = Message.obtain(glThread.getHandler(), new Runnable() {
                                @Override
                                public void run() {
                                    drawFrame();
                                }
                            });
                            message.obj = LOOP_DRAW_TOKEN;

                            glThread.getHandler().sendMessage(message);
                        }
                    });
                    if (glListener != null) {
                        glListener.onGlAvailable(null, width, height);
                    }

                } catch (Exception e) {
                    Logger.error(TAG, e.getMessage());
                    if (glListener != null) {
                        glListener.onGLError(e);
                    }
                }
            }
        });

    }

    @Override
    public void onSurfaceTextureAvailable(final SurfaceTexture surface, final int width, final int height) {
        onSurfaceAvailable(surface, width, height);
    }


    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, final int width, final int height) {
        // Queued behind the setup task on the same thread, so it runs after the FilterManager
        // exists unless setup failed.
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (filterManager != null) {
                        filterManager.onSurfaceChange(width, height);
                    }
                } catch (Exception e) {
                    Logger.error(TAG, e.getMessage());
                    if (glListener != null) {
                        glListener.onGLError(e);
                    }
                }
            }
        });

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        //先停止渲染任务
        stop();
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return onSurfaceDestroyed(surface);
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        //do nothing
    }

    public boolean onSurfaceDestroyed(final Object surface) {
        // Jumps ahead of queued tasks, so teardown runs before pending draws or resizes; the
        // method returns true before the task runs.
        glThread.getHandler().postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                try {
                    if (glListener != null) {
                        glListener.onGLDestroyed();
                    }

                    if (filterManager != null) {
                        // Clears the listener before destroy, then releases the EGL context and
                        // quits the thread, in that order.
                        filterManager.setFilterListener(null);
                        filterManager.destroy();
                        filterManager = null;
                    }
                    glContext.finish();
                    glThread.quit();
                } catch (Exception e) {
                    Logger.error(TAG, e.getMessage());
                    if (glListener != null) {
                        glListener.onGLError(e);
                    }
                }

            }
        });
        return true;
    }

    public void setGlListener(GlListener glListener) {
        this.glListener = glListener;
    }

    public interface GlListener {
        /**
         * The EGLSurface is ready
         */
        void onGlAvailable(SurfaceTexture surfaceTexture, int width, int height);

        /**
         * TextureView's SurfaceTexture is changed
         */
        void onTextureChange(SurfaceTexture surfaceTexture);

        /**
         * The EGLSurface will been destroy
         */
        void onGLDestroyed();

        void onGLError(Exception e);

        /**
         * Default no-op; called on the GL thread just before each buffer swap.
         */
        default void onSwapBuffer() {}
    }
}
