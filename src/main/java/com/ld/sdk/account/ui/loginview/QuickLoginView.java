/*
 * Quick re-entry page built around LdService.session, which must already be set because its
 * account is read during construction. Entering, or picking an account from the stored list, both
 * go through enter, which reuses a stored id and token through autoLogin and saves the session
 * with type 1. A cancelled flag is cleared on each attempt and set by onBackPressed, so a reply
 * that arrives after the user backs out is ignored.
 */
package com.ld.sdk.account.ui.loginview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.ld.sdk.LdService;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.AccountFileSystem;
import com.ld.sdk.account.entry.info.PublicUserInfo;
import com.ld.sdk.account.entry.info.Session;

import java.util.List;

/**
 * Enters again with the quick-login account of LdService.session, or with another account signed
 * in before; leaving the page with back drops an answer still on its way.
 */
public class QuickLoginView extends LoginPageBase {
    /**
     * Reset at the start of each enter, so backing out drops only the reply to the attempt already
     * in flight.
     */
    private boolean cancelled;

    public QuickLoginView(final Activity activity, View.OnClickListener listener) {
        super(activity, "ld_login_quick_page");
        ((TextView) find("quick_account")).setText(LdService.session.account);
        route("quick_switch", 1, listener);
        route("quick_other", 11, listener);
        find("quick_enter").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enter(activity, LdService.session.userId, LdService.session.token, LdService.session.password);
            }
        });
    }

    private void enter(final Activity activity, String uid, String token, String password) {
        cancelled = false;
        // Type 1 here, against 0 on the other pages, is stored on sessions saved through this
        // page.
        final com.ld.sdk.account.listener.LoginListener signIn = login(activity, password, 1);
        AccountApiImpl.getInstance().autoLogin(uid, token, new com.ld.sdk.account.listener.LoginListener() {
            @Override
            public void callback(int code, String msg, Session session) {
                if (!cancelled) {
                    signIn.callback(code, msg, session);
                }
            }
        });
    }

    public void showAccountManager(final Activity activity) {
        final List<PublicUserInfo> accounts = AccountFileSystem.getInstance().getUserAccountList(activity);
        String[] names = new String[accounts.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = accounts.get(i).username;
        }
        new AlertDialog.Builder(activity).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Session session = AccountFileSystem.getInstance().getSession(activity, accounts.get(which).username);
                // A stored account that has no saved session is ignored without any message.
                if (session != null) {
                    enter(activity, session.sessionId, session.sign, session.password);
                }
            }
        }).show();
    }

    /**
     * Call this from the host's back handling; it does not close the page itself.
     */
    public void onBackPressed() {
        cancelled = true;
    }
}
