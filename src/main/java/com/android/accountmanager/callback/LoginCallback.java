/*
 * Callback contract for a login outcome: a result object on success, an error string on failure.
 */
package com.android.accountmanager.callback;

import com.android.accountmanager.entity.LoginResult;

public interface LoginCallback {
    void loginSuccess(LoginResult loginResult);
    void loginFail(String error);
}
