/*
 * Callback that receives a login outcome with an account id and a user name.
 */
package com.ld.mine.login;

interface LoginResultCallback {
    void onResult(boolean success, String accountId, String userName);
}
