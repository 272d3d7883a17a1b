package com.ld.sdk.account;

import android.app.Activity;

import com.ld.sdk.account.api.AccountMgr;
import com.ld.sdk.account.listener.LoginListener;

/** Login entry of the app's own login page: the carrier's one-tap sign-in and the silent sign refresh. */
public class CZLoginPayMgr {

    private static CZLoginPayMgr instance;

    public static synchronized CZLoginPayMgr getInstance() {
        if (instance == null) {
            instance = new CZLoginPayMgr();
        }
        return instance;
    }

    /**
     * One-tap sign-in needs the carrier's sign-in service, which this build has none of: the
     * listener hears 1001 and the page offers the other ways.
     */
    public void authLogin(Activity activity, LoginListener listener) {
        listener.callback(1001, "一键登录不可用", null);
    }

    /** A new sign through auto-login, or "" (blocks up to 5 s). */
    public String refreshSignSync() {
        return AccountMgr.getInstance().refreshSignSync();
    }
}
