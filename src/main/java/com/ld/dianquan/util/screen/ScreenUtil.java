package com.ld.dianquan.util.screen;

/** The 2.0.0 screen helper its progress dialog sizes itself by. */
public class ScreenUtil {

    /** The height a full-screen dialog leaves free at the screen's edge: this app reserves none. */
    public static int getReservedHeight() {
        return 0;
    }
}
