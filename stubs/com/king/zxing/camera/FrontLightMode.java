// Stand-in for ZXingLite 1.x's torch modes.
package com.king.zxing.camera;

public enum FrontLightMode {
    ON, AUTO, OFF
}
