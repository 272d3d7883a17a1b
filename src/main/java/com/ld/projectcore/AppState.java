package com.ld.projectcore;

/**
 * The app's switches that screens read while they set themselves up.
 */
public class AppState {

    /** Hides the service messages' picture/video upload button (off: the button shows). */
    public static boolean hideUpload;

    /** Audit and lite builds hide the older profile's game, gift, comment and collect rows (off: shown). */
    public static boolean isAuditMode, isLiteMode;
}
