/*
 * Loads the ldcorex native library when the class is first used and declares one native method.
 */
package com.ld.dianquan;

public class Security {

    static {
        System.loadLibrary("ldcorex");
    }

    public native static void startSoInjectDetect(String packageName);

}
