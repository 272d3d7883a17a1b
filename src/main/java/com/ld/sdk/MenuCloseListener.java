package com.ld.sdk;

import com.ld.sdk.account.ui.slidingmenu.SlidingMenu;

/** AccountActivity's menu was closed: the account pages close as with the back key (result 1). */
class MenuCloseListener implements SlidingMenu.OnCloseListener {
    private final AccountActivity activity;

    MenuCloseListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.finish();
        if (LdService.resultCallback != null) {
            LdService.resultCallback.onResult(1, "");
        }
    }
}
