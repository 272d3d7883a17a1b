/*
 * Lets a caller adjust drawing to a given frame size and display size.
 */
package com.ld.cloudsdk.gl.filter;

import com.ld.cloudsdk.entity.Size;

public interface VideoDisplayAdapter {
    void adjustDisplaySize(Size frameSize, Size displaySize);
}
