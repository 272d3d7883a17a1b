// Stand-in for the phone makers' OAID services (a device service): no maker service answers here, so there is no ROM OAID.
package com.ld.sdk.account.oaid.rom;

import android.content.Context;

import com.ld.sdk.account.oaid.RomOaidResult;

public class RomOaidProvider {

    public static RomOaidResult fetch(Context context) {
        return null;
    }

    public static void clear() {
    }
}
