/*
 * Builds a GL program during init from a vertex shader and a fragment shader supplied by
 * subclasses, then calls onProgramSuccess so subclasses can look up locations. If loading or
 * linking fails, it deletes the shaders already created and throws. Drawing binds the program
 * before the subclass draw and unbinds it afterwards; destroy deletes the program once and resets
 * it to -1.
 */
package com.ld.cloudsdk.gl.filter;

import android.opengl.GLES30;

import com.ld.cloudsdk.gl.util.GLUtil;

public abstract class GLProgramFilter extends GLFilter {
    protected int program = -1;

    @Override
    protected void onInit() {
        int vertex = onLoadVertexSource();
        // A zero shader id means loading failed; nothing has been created yet that needs cleanup.
        if (vertex == 0) {
            throw new RuntimeException("vertexSource was none");
        }
        int fragment = onLoadFragmentSource();
        if (fragment == 0) {
            GLES30.glDeleteShader(vertex);
            throw new RuntimeException("fragmentSource was none");
        }

        program = GLUtil.loadProgram(vertex, fragment);
        // -1 is the link-failure value from loadProgram; both shaders are freed before throwing.
        if (program == -1) {
            GLES30.glDeleteShader(vertex);
            GLES30.glDeleteShader(fragment);
            throw new RuntimeException("load program fail");
        }
        onProgramSuccess(program);
    }

    protected abstract int onLoadVertexSource();

    protected abstract int onLoadFragmentSource();

    protected abstract void onProgramSuccess(int program);


    @Override
    protected boolean preGLDraw() {
        GLES30.glUseProgram(program);
        return true;
    }

    @Override
    protected void postGLDraw() {
        GLES30.glUseProgram(0);
    }

    @Override
    public void onDestroy() {
        if (program != -1) {
            GLUtil.deleteProgram(program);
            program = -1;
        }
    }

    protected int getUniformLocation(String name) {
        // Valid only after linking; GL also returns -1 for uniforms the compiler dropped as
        // unused, and those throw here too.
        int uniformLocation = GLES30.glGetUniformLocation(program, name);
        GLUtil.checkGlError("get uniform location (" + name + " )");
        if (uniformLocation == -1) {
            throw new RuntimeException("Could not get uniform location for " + name);
        }
        return uniformLocation;
    }
}
