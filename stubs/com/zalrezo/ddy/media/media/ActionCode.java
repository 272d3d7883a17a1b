// Stand-in for the third-party DDY cloud-phone SDK: codes of the media session's action callback.
package com.zalrezo.ddy.media.media;

public class ActionCode {
    /** Codes from 8000 up end the session (8000 kicked, 8001 expired, ...). */
    public static boolean isErrExitAction(int code) {
        return code >= 8000 && code < 9000;
    }
}
