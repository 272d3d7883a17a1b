package com.ld.projectcore.utils;

/**
 * ROM checks of the status bar.
 */
public class RomUtils {

    /** MIUI sets dark status-bar icons before Android M on its own. */
    public static boolean supportsLightStatusBar() {
        return com.ld.commonlib.utils.RomUtils.isMiui();
    }
}
