// Stand-in for ZXingLite 1.x's scanner options: keeps the options the capture screen is given.
package com.king.zxing;

import com.king.zxing.camera.FrontLightMode;

/**
 * Setters only store options; nothing applies them, unlike the library's helper driving camera,
 * beep and decoding.
 */
public class CaptureHelper {
    boolean playBeep, vibrate, continuousScan, luminanceInvert;
    h decodeFormats;
    FrontLightMode frontLightMode = FrontLightMode.OFF;
    float tooDarkLux, brightEnoughLux;

    public CaptureHelper c(boolean playBeep) { this.playBeep = playBeep; return this; }

    public CaptureHelper d(boolean vibrate) { this.vibrate = vibrate; return this; }

    public CaptureHelper a(h decodeFormats) { this.decodeFormats = decodeFormats; return this; }

    public CaptureHelper a(FrontLightMode mode) { this.frontLightMode = mode; return this; }

    public CaptureHelper a(float tooDarkLux) { this.tooDarkLux = tooDarkLux; return this; }

    public CaptureHelper b(float brightEnoughLux) { this.brightEnoughLux = brightEnoughLux; return this; }

    public CaptureHelper a(boolean continuousScan) { this.continuousScan = continuousScan; return this; }

    public CaptureHelper i(boolean luminanceInvert) { this.luminanceInvert = luminanceInvert; return this; }
}
