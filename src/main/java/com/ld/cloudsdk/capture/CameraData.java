/*
 * Mutable holder of capture settings with defaults of 720x1280 at 30 fps, H.264, bit rate 3072,
 * back camera and no rotation; DefaultCamera reads the size and camera type fields.
 */
package com.ld.cloudsdk.capture;

import com.ld.cloudsdk.entity.CameraType;
import com.ld.cloudsdk.entity.Rotation;
import com.ld.cloudsdk.entity.VideoCodecType;

public class CameraData {
    public int cameraWidth = 720;
    public int cameraHeight = 1280;
    public float frameRate = 30.0f;
    public int codecId = VideoCodecType.kH264.value;
    public String codecName = VideoCodecType.kH264.name;
    public int bitRate = 3072;
    public int cameraType = CameraType.kBack.value;
    public int rotation = Rotation.kRotation_0.value;
}
