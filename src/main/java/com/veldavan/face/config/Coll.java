/*
 * Capture settings; while unset, video capture is false and the frame limit is 0.
 */
package com.veldavan.face.config;

public class Coll {
    public String opType;
    public boolean doVideoCapture;
    public int captureFrameLimit;

    public boolean isDoVideoCapture() {
        return doVideoCapture;
    }

    public int getCaptureFrameLimit() {
        return captureFrameLimit;
    }
}
