/*
 * Compiles shaders, links and deletes GLES 3.0 programs, logs a few pieces of current GL state,
 * and checks whether an OES external-texture fragment shader compiles. The output of loadShader
 * feeds loadProgram. On success, loadProgram flags both shaders for deletion, so the detach step
 * in deleteProgram frees them along with the program. Every GLES call acts on the context that is
 * current on the calling thread, except in checkSupportOESTexture, which sets up its own context
 * on a worker thread.
 */
package com.ld.cloudsdk.gl.util;

import android.content.Context;
import android.opengl.GLES30;
import android.os.Build;
import android.util.Log;

import com.ld.cloudsdk.Logger;
import com.ld.cloudsdk.gl.filter.AssetsGLProgramProvider;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class GLUtil {
    /**
     * loadProgram returns this when linking fails, whereas loadShader returns 0 for a failed
     * compile, so callers test the two results against different values.
     */
    public static final int NO_PROGRAM = -1;
    public static final int NO_TEXTURE = -1;

    private static final String TAG = "GLUtil";
    private static final boolean DEBUG_OPENGL = false;


    /**
     * Links the two shader handles into a new program. If linking fails, the program is deleted,
     * NO_PROGRAM is returned and the shaders are left for the caller. If it succeeds, the shaders
     * are deleted, which in GL only flags them while they stay attached; they are freed once
     * deleteProgram detaches them.
     */
    public static int loadProgram(int vertexShader, int pixelShader) {
        int program = GLES30.glCreateProgram();
        if (program == 0) {
            checkGlError("CreateProgram");
        }
        GLES30.glAttachShader(program, vertexShader);
        GLES30.glAttachShader(program, pixelShader);
        GLES30.glLinkProgram(program);
        checkGlError("LinkProgram");

        int[] linkStatus = new int[1];
        GLES30.glGetProgramiv(program, GLES30.GL_LINK_STATUS, linkStatus, 0);
        if (linkStatus[0] == 0) {
            Logger.error(TAG, "link program fail:" + GLES30.glGetProgramInfoLog(program));
            GLES30.glDeleteProgram(program);
            return NO_PROGRAM;
        }

        GLES30.glDeleteShader(vertexShader);
        GLES30.glDeleteShader(pixelShader);

        return program;
    }

    /**
     * 加载shader
     */
    public static int loadShader(String shaderSource, int type) {
        // If compiling fails, this logs the source and the driver's info log, deletes the shader
        // object and returns 0, which is the value checkSupportOESTexture tests against.
        final int shader = GLES30.glCreateShader(type);
        if (shader == 0) {
            checkGlError("CreateShader");
        }
        GLES30.glShaderSource(shader, shaderSource);
        checkGlError("ShaderSource");
        GLES30.glCompileShader(shader);
        checkGlError("CompileShader");
        final int[] compileStatus = new int[1];
        GLES30.glGetShaderiv(shader, GLES30.GL_COMPILE_STATUS, compileStatus, 0);
        if (compileStatus[0] == 0) {
            Logger.error("Load Shader Failed", "\n" + shaderSource);
            Logger.error("Load Shader Failed", "compile error:\n" + GLES30.glGetShaderInfoLog(shader));
            GLES30.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    /**
     * Detaches every shader that is still attached and then deletes the program.
     * GL_ATTACHED_SHADERS sets the size of the name array, and the same count array is reused to
     * receive how many names were actually written, which bounds the loop.
     */
    public static void deleteProgram(int program) {
        // delete shader
        int[] numShaders = new int[1];
        GLES30.glGetProgramiv(program, GLES30.GL_ATTACHED_SHADERS, numShaders, 0);
        int[] shaderNames = new int[numShaders[0]];
        GLES30.glGetAttachedShaders(program, numShaders[0], numShaders, 0, shaderNames, 0);
        for (int i = 0; i < numShaders[0]; i++) {
            if (shaderNames[i] != 0) {
                GLES30.glDetachShader(program, shaderNames[i]);
                checkGlError("DetachShader");
            }
        }

        // delete program
        GLES30.glDeleteProgram(program);
        checkGlError("DeleteProgram");
    }

    public static void checkGlError(String op) {
    }

    // 用于记录和查看当前OpenGL ES状态的方法
    public static void logOpenGLState() {
        // 记录当前正在使用的着色器程序
        int[] currentProgram = new int[1];
        GLES30.glGetIntegerv(GLES30.GL_CURRENT_PROGRAM, currentProgram, 0);
        Log.d("OpenGL State", "Current Program: " + currentProgram[0]);

        // 记录当前视口尺寸
        int[] viewport = new int[4];
        GLES30.glGetIntegerv(GLES30.GL_VIEWPORT, viewport, 0);
        Log.d("OpenGL State", "Viewport: [" + Arrays.toString(viewport) + "]");

        // 记录混合状态
        boolean[] blendEnabled = new boolean[1];
        GLES30.glGetBooleanv(GLES30.GL_BLEND, blendEnabled, 0);
        Log.d("OpenGL State", "Blend Enabled: " + blendEnabled[0]);

        // 记录深度测试状态
        boolean[] depthTestEnabled = new boolean[1];
        GLES30.glGetBooleanv(GLES30.GL_DEPTH_TEST, depthTestEnabled, 0);
        Log.d("OpenGL State", "Depth Test Enabled: " + depthTestEnabled[0]);

        // 获取当前激活的纹理单元编号
        int[] activeTextureUnit = new int[1];
        GLES30.glGetIntegerv(GLES30.GL_ACTIVE_TEXTURE, activeTextureUnit, 0);

        // 记录当前绑定的2D纹理
        int[] boundTexture = new int[1];
        // 使用当前激活的纹理单元编号
        GLES30.glGetIntegerv(GLES30.GL_TEXTURE_BINDING_2D, boundTexture, 0);
        // GL_ACTIVE_TEXTURE reports an enum such as GL_TEXTURE0 + 2, so subtracting GL_TEXTURE0
        // prints the unit index, here GL_TEXTURE2. The 2D binding queried above is the one on that
        // active unit.
        Log.d("OpenGL State", "Active Texture Unit: GL_TEXTURE" + (activeTextureUnit[0] - GLES30.GL_TEXTURE0));

        Log.d("OpenGL State", "Bound 2D Texture: " + boundTexture[0]);
    }

    /**
     * Reports whether a fragment shader that samples an OES external texture compiles. API 26 and
     * later answer true without any test. Earlier versions compile shaders/oes-essl3.frag on a
     * worker thread and fall back to shaders/oes.frag if that fails, while the caller blocks for
     * up to 10 seconds.
     */
    public static boolean checkSupportOESTexture(Context context) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            return true;
        }

        ReentrantLock lock = new ReentrantLock();
        Condition finish = lock.newCondition();
        final boolean[] isSupport = {false};
        lock.lock();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The worker sets up a throwaway 1 by 1 GLContext before any GLES call, and it
                // finishes that context before signalling, whatever the compile result.
                GLContext context1 = new GLContext();
                context1.init(1, 1);
                int fragmentShader = GLUtil.loadShader(new AssetsGLProgramProvider(context, null, "shaders/oes-essl3.frag").loadFragmentSource(), GLES30.GL_FRAGMENT_SHADER);
                if (fragmentShader != 0) {
                    GLES30.glDeleteShader(fragmentShader);
                    isSupport[0] = true;
                } else {
                    fragmentShader = GLUtil.loadShader(new AssetsGLProgramProvider(context, null, "shaders/oes.frag").loadFragmentSource(), GLES30.GL_FRAGMENT_SHADER);
                    if (fragmentShader != 0) {
                        GLES30.glDeleteShader(fragmentShader);
                        isSupport[0] = true;
                    } else {
                        isSupport[0] = false;
                    }
                }
                // The worker signals under the lock, and the caller takes the lock before the worker
                // starts and holds it until await releases it, so the signal cannot be lost.
                context1.finish();
                try {
                    lock.lock();
                    finish.signal();
                } finally {
                    lock.unlock();
                }
            }
        }).start();

        try {
            // await releases the lock while waiting and takes it back before returning. A false
            // result means ten seconds passed without a signal, and that is reported as
            // unsupported.
            boolean await = finish.await(10, TimeUnit.SECONDS);
            if (!await) {
                return false;
            }
            return isSupport[0];
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            lock.unlock();
        }
    }
}
