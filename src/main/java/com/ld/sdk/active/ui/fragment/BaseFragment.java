/*
 * Base class for SDK pages shown as fragments. It holds page-type and ad-intent code constants, a
 * click listener paired with a navigation direction, and hooks that subclasses override. When the
 * fragment is shown again, onHiddenChanged passes the arguments currently held by PageManager to
 * resetView. onShowStart and onShowEnd report getTitle to FloatWindowHelper, and getTitle returns
 * null here unless a subclass overrides it.
 */
package com.ld.sdk.active.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ld.sdk.FloatWindowHelper;
import com.ld.sdk.active.PageManager;

public class BaseFragment extends Fragment {

    public static final int LD_PAGE_UNKNOWN = -1;
    public static final int LD_FRAGMENT_BACK = 0;
    public static final int LD_HOME_FRAGMENT = 1;
    public static final int LD_ACTIVITY_TASK_FRAGMENT = 2;
    public  static final int LD_ACTIVITY_DETAILS_FRAGMENT = 5;
    public static final int LD_RECHARGE_FRAGMENT = 3;
    public static final int LD_REDEEM_FRAGMENT = 4;
    public static final int LD_WZRY_RECHARGE_FRAGMENT = 8;
    public static final int LD_VIP_GRADE_FRAGMENT = 6;
    public static final int LD_SIGN_IN_FRAGMENT = 7;
    public static final int LD_HOME_NOTICE_FRAGMENT = 9;
    /**
     * Ad-intent codes are numbered apart from the page codes above, so a value such as 1 appears
     * in both sets with different meanings.
     */
    public static final int LD_AD_INTENT_ACTIVE_DETAILS=1;
    public static final int LD_AD_INTENT_BROWSER=2;
    public static final int LD_AD_INTENT_LOTTERY_DRAW=3;
    public static final int LD_AD_INTENT_WZRY=4;
    public static final int LD_AD_INTENT_NOTICE=5;
    private View.OnClickListener onClickListener;
    private int mCurrentDirection;

    public String getTitle() {
        return null;
    }


    public View.OnClickListener getClickListener() {
        return onClickListener;
    }

    /**
     * The listener and direction are stored together; getCurrentDirection returns the last
     * direction passed here, or 0 before any call.
     */
    public void setOnClickListener(View.OnClickListener onClickListener,int direction) {
        this.onClickListener = onClickListener;
        mCurrentDirection=direction;
    }

    public void resetView(Bundle arguments) {
    }

    public void refreshView(Bundle arguments) {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the switch to shown triggers a reset; hiding leaves the view as it is.
        if (!hidden) {
            resetView(PageManager.getInstance().getPageArguments());
        }
    }

    public void onShowStart() {
        FloatWindowHelper.getInstance().onPageStart(getTitle());
    }

    public void onShowEnd() {
        FloatWindowHelper.getInstance().onPageEnd(getTitle());
    }


    public int getCurrentDirection() {
        return mCurrentDirection;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
