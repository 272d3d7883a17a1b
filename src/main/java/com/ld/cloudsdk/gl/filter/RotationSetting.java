/*
 * Lets a caller set a frame rotation plus optional horizontal and vertical flips.
 */
package com.ld.cloudsdk.gl.filter;

import com.ld.cloudsdk.entity.Rotation;

public interface RotationSetting {
    void setRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical);
}
