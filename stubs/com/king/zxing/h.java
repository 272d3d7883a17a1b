// Stand-in for ZXingLite 1.x's set of barcode formats to decode; d is the QR-code set.
package com.king.zxing;

public final class h {
    public static final h d = new h();
}
