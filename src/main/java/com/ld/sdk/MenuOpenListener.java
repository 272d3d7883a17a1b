package com.ld.sdk;

import com.ld.sdk.account.ui.slidingmenu.SlidingMenu;

/** AccountActivity's menu has slid open: the page on it takes the focus. */
class MenuOpenListener implements SlidingMenu.OnOpenListener {
    private final AccountActivity activity;

    MenuOpenListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpen() {
        activity.activityLayout.clearFocus();
    }
}
