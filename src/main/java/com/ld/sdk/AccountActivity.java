/*
 * Account-center activity that builds a sliding menu holding a title bar and a center area, then
 * swaps account pages in and out of that area. Each page is a BaseAccountView created lazily and
 * kept in backStack. pushView and popView change the shown child and the title together. Clicks
 * are routed by Integer view tags: some push pages, some open LoginActivity, and the back and
 * close tags pop a page. Leaving through back from the last page reports 1 to
 * LdService.resultCallback, and the close tag reports 0. On creation, a progress dialog is shown
 * while account info loads.
 */
package com.ld.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ld.sdk.account.api.AccountDataManager;
import com.ld.sdk.account.data.bean.AccountInfo;
import com.ld.sdk.account.ui.accountview.AccountManagerView;
import com.ld.sdk.account.ui.accountview.AccountMsgView;
import com.ld.sdk.account.ui.accountview.AccountPageView;
import com.ld.sdk.account.ui.accountview.BaseAccountView;
import com.ld.sdk.account.ui.accountview.CouponsAccountView;
import com.ld.sdk.account.ui.accountview.GiftBagAccountView;
import com.ld.sdk.account.ui.accountview.ModifyPasswordView;
import com.ld.sdk.account.ui.accountview.OrdersAccountView;
import com.ld.sdk.account.ui.accountview.UnbindPhoneView;
import com.ld.sdk.account.ui.accountview.VerifyIdCardView;
import com.ld.sdk.account.ui.slidingmenu.SlidingMenu;
import com.ld.sdk.active.autolayout.AutoLayoutActivity;
import com.ld.sdk.common.util.DialogHelper;

import java.util.Stack;

public class AccountActivity extends AutoLayoutActivity implements View.OnClickListener {
    /**
     * The top entry is the page on screen. The bottom entry is never popped: popView finishes the
     * activity instead when one page or none is left.
     */
    private Stack backStack = new Stack<View>();
    private ImageView backView;
    public TextView titleView;
    private RelativeLayout centerLayout;
    private ImageView vipImageView;

    /**
     * Must always match the top of backStack, because updateTitle reads it to decide between the
     * home-page and sub-page title layouts.
     */
    private BaseAccountView currentView;

    FrameLayout activityLayout;

    /**
     * Set in onCreate from the current orientation and passed to the coupon, gift bag and
     * ID-verification pages when they are first built.
     */
    private boolean landscape; // 是否有横屏模式
    boolean ready = true;

    /**
     * Menu width depends on the display shape: half the width when wider than tall, otherwise 90
     * percent. For example, 1920x1080 gives 960 and 1080x1920 gives 1080*9/10 = 972. Multiplying
     * before dividing keeps the integer result exact. The menu is opened right away with showMenu.
     */
    private void initSlidingMenu(View view){
        WindowManager mWindowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(mDisplayMetrics);
        int mWidthPixels = mDisplayMetrics.widthPixels;
        int mHeightPixels = mDisplayMetrics.heightPixels;
        int menuWidth;
        if (mWidthPixels > mHeightPixels){ // 横竖屏不同的菜单宽度
            menuWidth = mWidthPixels / 2;
        } else {
            menuWidth = mWidthPixels * 9 / 10;
        }

        SlidingMenu mSlidingMenu = new SlidingMenu(this);
        mSlidingMenu.setMode(0);
        mSlidingMenu.setTouchModeAbove(0);
        mSlidingMenu.setFadeDegree(0.8f);
        mSlidingMenu.setBehindScrollScale(1F);
        mSlidingMenu.setFadeEnabled(true);
        mSlidingMenu.setBehindWidth(menuWidth);
        mSlidingMenu.setMenu(view);
        mSlidingMenu.attachToActivity(this, 0);
        mSlidingMenu.showMenu();

        // Open, close and touch events are passed to separate listener objects that each receive
        // this activity.
        mSlidingMenu.setOnOpenListener(new MenuOpenListener(this));

        mSlidingMenu.setOnCloseListener(new MenuCloseListener(this));

        view.setOnTouchListener(new MenuTouchListener(this));
    }

    /**
     * Starts the activity with request code 0 so the caller gets a result when it finishes.
     * Returns false only if launching threw.
     */
    public static boolean startAccount(Activity context) {
        try {
            Intent intent = new Intent(context, AccountActivity.class);
            context.startActivityForResult(intent, 0);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    private void initView() {
        // Layouts and IDs are resolved by name at runtime through getIdentifier against the app's
        // package, so each of these names must exist in that package's resources.
        View v = View.inflate(this,
                getResources().getIdentifier("ld_activity_slidingmenu_layout", "layout", this.getPackageName()),
                null);
        centerLayout = (RelativeLayout) v.findViewById(getResources().getIdentifier("centerLayout", "id", this.getPackageName()));
        titleView = (TextView) v.findViewById(getResources().getIdentifier("titleView", "id", this.getPackageName()));
        backView = (ImageView) v.findViewById(getResources().getIdentifier("backView", "id", this.getPackageName()));
        vipImageView = (ImageView) v.findViewById(getResources().getIdentifier("vipImageView", "id", this.getPackageName()));

        // Tag 13000 routes the title-bar back arrow to the back case in onClick.
        backView.setTag(13000);
        backView.setOnClickListener(this);

        initSlidingMenu(v);
    }

    /**
     * The home page (AccountPageView) gets a left-aligned title with a 20 dp margin, no back arrow
     * and an optional VIP badge. Every other page gets a centered title, a back arrow and no
     * badge.
     */
    private void updateTitle() {
        if(currentView instanceof AccountPageView){
            backView.setVisibility(View.GONE);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.setMargins((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics()), 0, 0, 0);
            titleView.setLayoutParams(params);


            AccountInfo mAccountInfo = AccountDataManager.getInstance().getAccountInfo();
            // Without account info, SDK initialization or a session, only the title is set. The
            // badge's visibility is left as it was.
            if(mAccountInfo == null || !LdService.initialized || LdService.session == null || vipImageView == null){
                titleView.setText(currentView.getTitle());
                return;
            }
            if(mAccountInfo.vipLevel != null && !mAccountInfo.vipLevel.equals("0")){
                // The badge drawable is found by name, for example vipLevel "3" gives ld_vip3. A
                // level of "0" or null hides the badge.
                String vipName = String.format("ld_vip%s", mAccountInfo.vipLevel);
                vipImageView.setVisibility(View.VISIBLE);
                vipImageView.setImageDrawable(ContextCompat.getDrawable(this, getResources().getIdentifier(vipName, "drawable", this.getPackageName())));
            }else{
                vipImageView.setVisibility(View.GONE);
            }
        }else{
            titleView.setGravity(Gravity.CENTER);
            vipImageView.setVisibility(View.GONE);
            backView.setVisibility(View.VISIBLE);

            // The static type of getLayoutParams selects the constructor that copies only width
            // and height. The home branch's vertical rule and 20 dp margin are therefore dropped,
            // leaving just the centering rule.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(titleView.getLayoutParams());
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            titleView.setLayoutParams(params);
        }

        titleView.setText(currentView.getTitle());
    }

    /**
     * Each page getter builds its page once and reuses it, so a page keeps its state between
     * visits, and the same instance can sit in backStack more than once.
     */
    private AccountPageView pageView;
    final BaseAccountView getPageView() {
        if (pageView == null) {
            pageView = new AccountPageView(this, this);
        }
        return pageView;
    }

    private CouponsAccountView couponsView;
    private BaseAccountView getCouponsView() {
        if (couponsView == null) {
            couponsView = new CouponsAccountView(this, this, landscape);
        }
        return couponsView;
    }

    private GiftBagAccountView giftBagView;
    private BaseAccountView getGiftBagView() {
        if (giftBagView == null) {
            giftBagView = new GiftBagAccountView(this, this, landscape);
        }
        return giftBagView;
    }

    private OrdersAccountView ordersView;
    private BaseAccountView getOrdersView() {
        if (ordersView == null) {
            ordersView = new OrdersAccountView(this, this);
        }
        return ordersView;
    }

    private VerifyIdCardView verifyIdCardView;
    private VerifyIdCardView getVerifyIdCardView() {
        if (verifyIdCardView == null) {
            verifyIdCardView = new VerifyIdCardView(this, this, landscape);
        }
        return verifyIdCardView;
    }

    private AccountManagerView accountManagerView;
    private AccountManagerView getAccountManagerView() {
        if (accountManagerView == null) {
            accountManagerView = new AccountManagerView(this, this);
        }
        return accountManagerView;
    }

    private AccountMsgView accountMsgView;
    private AccountMsgView getAccountMsgView() {
        if (accountMsgView == null) {
            accountMsgView = new AccountMsgView(this);
        }
        return accountMsgView;
    }

    private ModifyPasswordView modifyPasswordView;
    private ModifyPasswordView getModifyPasswordView() {
        if (modifyPasswordView == null) {
            modifyPasswordView = new ModifyPasswordView(this, this);
        }
        return modifyPasswordView;
    }

    private UnbindPhoneView unbindPhoneView;
    private UnbindPhoneView getUnbindPhoneView() {
        if (unbindPhoneView == null) {
            unbindPhoneView = new UnbindPhoneView(this, this);
        }
        return unbindPhoneView;
    }

    /**
     * With at least two entries, drops the top, makes the new top current and resets it, then
     * returns it. For example, [home, coupons] becomes [home] and returns home. Otherwise the
     * activity finishes and null is returned, which callers take to mean the account center is
     * closing.
     */
    public View popView() {
        if (backStack.size() > 1) {
            View preview = ((BaseAccountView) backStack.pop());
            preview.clearFocus();
            View previousview = (View) backStack.peek();
            currentView = (BaseAccountView) previousview;
            updateTitle();
            currentView.resetView();

            centerLayout.removeAllViews();
            centerLayout.addView(previousview);
            previousview.requestFocus();

            // currentView is updated before updateTitle, since the title layout depends on it.
            return previousview;
        } else {
            finish();
        }

        return null;
    }

    public void pushView(BaseAccountView v) {
        centerLayout.removeAllViews();

        View preview;
        // Only the previous page's focus is cleared; it stays in backStack for popView.
        if (backStack.size() > 0) {
            preview = ((View) backStack.peek());
            preview.clearFocus();
        }

        backStack.push(v);
        // currentView must be set before updateTitle and resetView, which both act on it.
        currentView = v;
        updateTitle();
        currentView.resetView();

        centerLayout.removeAllViews();
        centerLayout.addView(v);
        v.requestFocus();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result with data for request code 42 or 43 pushes the home page. Code 42 is the
        // one passed to LoginActivity by the 2000 tag. Other results are ignored.
        if(data != null && (requestCode == 42 || requestCode == 43)){
            View v = getPageView();
            pushView((BaseAccountView) v);
        }
    }

    @Override
    public void onBackPressed() {
        View v = popView();
        if(v == null && LdService.resultCallback != null){
            LdService.resultCallback.onResult(1, "");
        }
    }

    @Override
    public void onClick(View v) {
        // Every view using this listener must carry an Integer tag; the cast throws otherwise.
        // Unknown tags do nothing.
        int id = (Integer) v.getTag();
        BaseAccountView view;
        switch (id) {
            case 1000:
                view = getPageView();
                pushView(view);
                break;
            case 7000:
                view = getCouponsView();
                pushView(view);
                break;
            case 5000:
                view = getGiftBagView();
                pushView(view);
                break;
            case 6000:
                view = getOrdersView();
                pushView(view);
                break;
            case 9000:
                view = getVerifyIdCardView();
                pushView(view);
                break;
            case 11000:
                view = getAccountManagerView();
                pushView(view);
                break;
            case 10000:
                view = getAccountMsgView();
                pushView(view);
                break;
            case 12000:
                view = getModifyPasswordView();
                pushView(view);
                break;
            case 3000:
                view = getUnbindPhoneView();
                pushView(view);
                break;
            case 4000:
                // Tags 4000 and 2000 leave the stack unchanged and open LoginActivity with request
                // codes 41 and 42.
                LoginActivity.openPage(this, 41);
                break;
            case 2000:
                LoginActivity.openPage(this, 42);
                break;
            case 8000: // 关闭当前页并回调结果0
                // Reports 0 after popping, whether popView showed an earlier page or finished the
                // activity.
                popView();
                if(LdService.resultCallback != null){
                    LdService.resultCallback.onResult(0, "");
                }
                break;
            case 13000: // 返回键
                View previousView = popView();
                if(previousView == null && LdService.resultCallback != null){
                    LdService.resultCallback.onResult(1, "");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once per creation, so the pages built later follow the orientation the activity was
        // created in.
        landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        setContentView(getResources().getIdentifier("ld_activity_account", "layout", this.getPackageName()));
        activityLayout = (FrameLayout) this.findViewById(getResources().getIdentifier("activity_account_layout", "id", this.getPackageName()));

        // initView must run after setContentView, and before any page is pushed, because it sets
        // centerLayout and titleView.
        initView();

        //短暂等待以及初始化动画
        final Dialog dialog = DialogHelper.showProgressDelayed(this, "", false);
        AccountDataManager.getInstance().loadAccountInfo(this, new AccountLoadCallback(this, dialog));

        activityLayout.postDelayed(new DelayedAccountLoader(this, dialog), 1000L);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pause and resume are forwarded to FloatWindowHelper with this activity.
        FloatWindowHelper.getInstance().onActivityPaused(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        FloatWindowHelper.getInstance().onActivityResumed(this);
    }
}
