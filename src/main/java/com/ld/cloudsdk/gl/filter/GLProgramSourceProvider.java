/*
 * Supplies vertex and fragment shader source text for a GL program.
 */
package com.ld.cloudsdk.gl.filter;

public interface GLProgramSourceProvider {

    String loadVertexSource();

    String loadFragmentSource();
}
