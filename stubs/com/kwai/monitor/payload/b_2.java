// Stand-in for the Kuaishou channel payload reader (vendor SDK, not served): builds here carry no Kuaishou payload.
package com.kwai.monitor.payload;

import android.content.Context;

public final class b_2 {
    public static String a(Context context) {
        return null;
    }
}
