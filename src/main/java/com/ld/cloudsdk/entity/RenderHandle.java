/*
 * Holds two long handles, one for audio rendering and one for video rendering.
 */
package com.ld.cloudsdk.entity;

public class RenderHandle {
    public long audioRenderHandle;
    public long videoRenderHandle;
}
