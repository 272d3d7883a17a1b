package com.ld.projectcore.account;

import android.app.Activity;

import com.ld.projectcore.router.RouteNavigator;
import com.ld.sdk.account.entry.info.Session;

/**
 * The account the login pages signed in last (in this process), so that a sign-in with that same
 * account again (e.g. after its session ran out) goes back where it came from instead of reloading.
 */
public class AccountManager {

    private static final AccountManager instance = new AccountManager();
    private String lastUid;

    public static AccountManager getInstance() {
        return instance;
    }

    /** Whether the session is the account a login page signed in last; it is the last one from now on. */
    public synchronized boolean isSameAccount(Session session) {
        boolean same = session.sessionId != null && session.sessionId.equals(lastUid);
        lastUid = session.sessionId;
        return same;
    }

    /** The same account signed in again: the caller closes; reload opens home anew. */
    public void handleSameAccount(Activity activity, boolean reload) {
        if (reload) {
            RouteNavigator.openHome();
        }
    }
}
