/*
 * Produces eight texture coordinates, four (u, v) pairs for a four-vertex quad, covering a cropped
 * window of the texture under a given rotation and optional flips. The window u_l..u_r by v_b..v_t
 * starts as the full 0..1 range and clip narrows it. getRotation stores its arguments, so a later
 * clip reuses the last rotation and flips.
 */
package com.ld.cloudsdk.gl.util;

import com.ld.cloudsdk.entity.Rotation;

public class TextureCoordinate {
    private float u_l = 0f;
    private float u_r = 1f;
    private float v_b = 0f;
    private float v_t = 1f;
    private Rotation rotation = Rotation.kRotation_0;
    private boolean flipHorizontal = false;
    private boolean flipVertical = false;

    /**
     * Narrowing is cumulative. Starting from the full range, clip(0.1, 0, 0.2, 0) gives u_l 0.1
     * and u_r 0.8, and a second identical call gives 0.2 and 0.6.
     */
    public float[] clip(float left, float bottom, float right, float top) {
        u_l += left;
        u_r -= right;
        v_b += bottom;
        v_t -= top;
        return getRotation(rotation, flipHorizontal, flipVertical);
    }

    public float[] getRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        this.rotation = rotation;
        this.flipHorizontal = flipHorizontal;
        this.flipVertical = flipVertical;

        float[] rotatedTex;
        // A null rotation throws NullPointerException at this switch. Any constant without its own
        // case gets the unrotated order.
        switch (rotation) {
            case kRotation_90:
                rotatedTex = new float[]{
                        u_l, v_t,
                        u_l, v_b,
                        u_r, v_t,
                        u_r, v_b,
                };
                break;
            case kRotation_180:
                rotatedTex = new float[]{
                        u_r, v_t,
                        u_l, v_t,
                        u_r, v_b,
                        u_l, v_b,
                };
                break;
            case kRotation_270:
                rotatedTex = new float[]{
                        u_r, v_b,
                        u_r, v_t,
                        u_l, v_b,
                        u_l, v_t,
                };
                break;
            case kRotation_0:
            default:
                rotatedTex = new float[]{
                        u_l, v_b,
                        u_r, v_b,
                        u_l, v_t,
                        u_r, v_t,
                };
                break;
        }

        // Flips run after rotation, horizontal before vertical. Each one swaps a coordinate
        // between the window's two edges rather than mirroring it about 0.5, so a cropped window
        // stays inside its crop.
        if (this.flipHorizontal) {
            rotatedTex = new float[]{
                    flipU(rotatedTex[0]), rotatedTex[1],
                    flipU(rotatedTex[2]), rotatedTex[3],
                    flipU(rotatedTex[4]), rotatedTex[5],
                    flipU(rotatedTex[6]), rotatedTex[7],
            };
        }
        if (this.flipVertical) {
            rotatedTex = new float[]{
                    rotatedTex[0], flipV(rotatedTex[1]),
                    rotatedTex[2], flipV(rotatedTex[3]),
                    rotatedTex[4], flipV(rotatedTex[5]),
                    rotatedTex[6], flipV(rotatedTex[7]),
            };
        }
        return rotatedTex;
    }

    /**
     * Exact float equality works here because every u passed in was copied from u_l or u_r.
     */
    private float flipU(float u) {
        if (u == u_l) {
            return u_r;
        }
        return u_l;
    }

    private float flipV(float v) {
        if (v == v_b) {
            return v_t;
        }
        return v_b;
    }
}
