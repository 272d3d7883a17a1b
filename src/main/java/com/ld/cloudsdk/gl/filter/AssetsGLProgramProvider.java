/*
 * Supplies vertex and fragment shader text to a GL program by reading files from the assets. Each
 * load call reads its stored path again through read, which copies the asset in 1 KB chunks into
 * memory and decodes the bytes as UTF-8. An IOException, such as a missing asset, is rethrown
 * unchecked with the path in its message, so callers get an exception rather than a fallback
 * source.
 */
package com.ld.cloudsdk.gl.filter;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads shader sources from the app's assets; a null path gives a null source.
 */
public class AssetsGLProgramProvider implements GLProgramSourceProvider {
    private final Context context;
    private final String vertexPath;
    private final String fragmentPath;

    public AssetsGLProgramProvider(Context context, String vertexPath, String fragmentPath) {
        this.context = context;
        this.vertexPath = vertexPath;
        this.fragmentPath = fragmentPath;
    }

    @Override
    public String loadVertexSource() {
        return read(vertexPath);
    }

    @Override
    public String loadFragmentSource() {
        return read(fragmentPath);
    }

    private String read(String path) {
        if (path == null) {
            return null;
        }
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            throw new RuntimeException("load shader " + path + " fail", e);
        }
    }
}
