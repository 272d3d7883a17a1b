package com.ld.sdk.account.ui.accountview;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * One page of AccountActivity: the activity shows its title and calls resetView each time the
 * page comes on top.
 */
public abstract class BaseAccountView extends FrameLayout {

    public BaseAccountView(Context context) {
        super(context);
    }

    public abstract String getTitle();

    public abstract void resetView();
}
