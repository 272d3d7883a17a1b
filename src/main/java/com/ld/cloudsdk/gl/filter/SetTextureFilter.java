package com.ld.cloudsdk.gl.filter;

/**
 * A filter after the first one in a FilterGroup: it draws the texture the previous filter wrote.
 */
public interface SetTextureFilter {
    void setTexture(int texture);
}
