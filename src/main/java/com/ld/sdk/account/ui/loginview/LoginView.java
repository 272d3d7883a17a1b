/*
 * Account-and-password sign-in page that prefills the last signed-in account from
 * AccountFileSystem. The host routes taps by tag and calls login, autoLogin or showAccountManager.
 * Each sign-in path passes a listener from LoginPageBase.login, which saves the session and closes
 * the activity on code 1000, or shows the message as a toast otherwise.
 */
package com.ld.sdk.account.ui.loginview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.AccountFileSystem;
import com.ld.sdk.account.entry.info.PublicUserInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.common.util.ToastUitl;

import java.util.List;

/** Sign-in with account and password; the accounts signed in before can be picked from a list. */
public class LoginView extends LoginPageBase {
    private final EditText accountView;
    private final EditText passwordView;

    public LoginView(Context context, View.OnClickListener listener) {
        super(context, "ld_login_account_page");
        accountView = find("login_account");
        passwordView = find("login_password");
        route("login_account_more", 3, listener);
        route("login_btn", 5, listener);
        route("login_register", 8, listener);
        route("login_phone", 6, listener);
        route("login_find_password", 24, listener);
        route("login_qq", 31, listener);
        route("login_wx", 31, listener);
        route("login_close", 40, listener);
        // Because refresh runs in the constructor, the page opens with the last account already
        // typed in.
        refresh();
    }

    /** Shows the account signed in last. */
    public void refresh() {
        Session last = AccountFileSystem.getInstance().getUpToDataUserInfo(context);
        if (last != null && last.userName != null) {
            accountView.setText(last.userName);
        }
        // The password field is cleared on every refresh, whether or not a previous account was
        // found.
        passwordView.setText("");
    }

    public void showAccountManager(Context context) {
        final List<PublicUserInfo> accounts = AccountFileSystem.getInstance().getUserAccountList(context);
        // With no stored accounts, a toast is shown instead of an empty picker.
        if (accounts.isEmpty()) {
            ToastUitl.ToastMessage(context, "暂无登录过的账号");
            return;
        }
        String[] names = new String[accounts.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = accounts.get(i).username;
        }
        new AlertDialog.Builder(context).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped row, in the same order names was built, so it indexes
                // accounts directly; the password is cleared because it belonged to the account
                // shown before.
                accountView.setText(accounts.get(which).username);
                passwordView.setText("");
            }
        }).show();
    }

    /** Signs the account shown in again with the token kept from its last sign-in. */
    public void autoLogin(Activity activity) {
        Session last = AccountFileSystem.getInstance().getSession(activity, accountView.getText().toString().trim());
        // Without a stored session or its sign token there is nothing to reuse, so the user is
        // asked to type a password instead.
        if (last == null || last.sign == null) {
            ToastUitl.ToastMessage(activity, "请输入密码");
            return;
        }
        AccountApiImpl.getInstance().autoLogin(last.sessionId, last.sign, login(activity, last.password, 0));
    }

    public void login(Activity activity) {
        String account = accountView.getText().toString().trim();
        // Unlike the account, the password is not trimmed, so spaces in it are kept and sent.
        String password = passwordView.getText().toString();
        if (account.isEmpty() || password.isEmpty()) {
            ToastUitl.ToastMessage(activity, "请输入账号和密码");
            return;
        }
        AccountApiImpl.getInstance().accountLogin(account, password, login(activity, password, 0));
    }
}
