package com.ld.projectcore.login;

import android.content.Context;

/**
 * Stand-in for the carrier's one-tap sign-in page: this build has no carrier sign-in service, so the
 * pre-login never succeeds and the login screen offers the other ways.
 */
public class OneKeyLoginManager {

    private static OneKeyLoginManager instance;

    public static synchronized OneKeyLoginManager getInstance(Context context) {
        if (instance == null) {
            instance = new OneKeyLoginManager();
        }
        return instance;
    }

    public boolean isPreLoginOk() {
        return false;
    }

    /** Whether the agreement box of the one-tap page is ticked. */
    public boolean isChecked() {
        return false;
    }

    /** A view the login screen puts on the one-tap page (other ways to sign in); there is no page here. */
    public void addSwitchView(android.view.View view) {
    }

    public void releaseAuthPage() {
    }
}
