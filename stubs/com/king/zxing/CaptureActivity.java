// Stand-in for ZXingLite 1.x's capture screen: no camera here; it shows the subclass's layout and hands decoded text to a(String).
package com.king.zxing;

import android.app.Activity;
import android.os.Bundle;

public abstract class CaptureActivity extends Activity {
    private final CaptureHelper helper = new CaptureHelper();

    /** Layout of the screen. */
    public int c() {
        return 0;
    }

    /** Id of the viewfinder view; 0 for none. */
    public int f() {
        return 0;
    }

    public CaptureHelper g() {
        return helper;
    }

    /** Receives a decoded text; true when the subclass handled it. */
    public boolean a(String result) {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (c() != 0) {
            setContentView(c());
        }
    }
}
