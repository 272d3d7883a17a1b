/*
 * Hosts the account flow in one activity that swaps page objects in and out of a single
 * FrameLayout. Every button a page wires to this activity carries an integer tag. onClick either
 * switches to a page, which is created on first use and then reused, or asks an existing page to
 * run an action such as login or register. Another activity can open a given page through
 * openPage; onCreate replays its pageId extra through onClick as if a view with that tag had been
 * clicked. finishWithResult ends an activity under RESULT_OK with status and desc extras.
 */
package com.ld.sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.ld.sdk.account.ui.loginview.BindPhoneView;
import com.ld.sdk.account.ui.loginview.FindAccountView;
import com.ld.sdk.account.ui.loginview.FindPasswordView;
import com.ld.sdk.account.ui.loginview.LoginPageBase;
import com.ld.sdk.account.ui.loginview.LoginView;
import com.ld.sdk.account.ui.loginview.PhoneLoginView;
import com.ld.sdk.account.ui.loginview.QuickLoginView;
import com.ld.sdk.account.ui.loginview.RegisterView;
import com.ld.sdk.account.ui.loginview.ResetPasswordView;
import com.ld.sdk.account.ui.loginview.SocialLoginView;
import com.ld.sdk.account.ui.loginview.VerifyIdCardView2;
import com.ld.sdk.common.util.ResIdManger;

public class LoginActivity extends Activity implements View.OnClickListener {
    private FrameLayout rootLayout;
    /**
     * The page now attached to rootLayout. showView sets it, and onBackPressed and showView check
     * it to treat the quick-login page differently.
     */
    private LoginPageBase currentView;
    /**
     * Each page field starts null and is created on first use in onClick (or onCreate), then kept,
     * so returning to a page reuses the same object and whatever state it holds.
     */
    private LoginView loginView;
    private PhoneLoginView phoneLoginView;
    private QuickLoginView quickLoginView;
    private RegisterView registerView;
    private FindAccountView findAccountView;
    private FindPasswordView findPasswordView;
    private BindPhoneView bindPhoneView;
    private SocialLoginView socialLoginView;
    private VerifyIdCardView2 verifyIdCardView;
    private ResetPasswordView resetPasswordView;
    private LoginPageBase bannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // rootLayout must exist before handlePageIdExtra runs, because any page chosen from the
        // extra is shown through showView, which adds into it.
        rootLayout = new FrameLayout(this);
        // When a pageId extra was handled, the default page selection below is skipped entirely.
        if (handlePageIdExtra()) {
            return;
        }
        // A session whose type is 1 opens the quick-login page; no session, or any other type,
        // opens the normal login page.
        if (LdService.session != null && LdService.session.type == 1) {
            quickLoginView = new QuickLoginView(this, this);
            showView(quickLoginView);
        } else {
            loginView = new LoginView(this, this);
            showView(loginView);
        }
    }

    private boolean handlePageIdExtra() {
        if (getIntent() == null) {
            return false;
        }
        // -1 is the default when the extra is absent, so it also means no page was requested; a
        // launch carrying pageId -1 behaves like a plain launch.
        int pageId = getIntent().getIntExtra("pageId", -1);
        if (pageId == -1) {
            return false;
        }
        // A throwaway View carrying only the tag is enough for onClick, since most cases read just
        // the tag; cases 12, 31 and 33 also read getId, which for this view is View.NO_ID.
        View tv = new View(this);
        tv.setTag(pageId);
        onClick(tv);
        // Returns true whatever onClick did, so onCreate never falls back to a login page once an
        // extra was present.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, so for the quick-login page its own onBackPressed
        // is called after that.
        super.onBackPressed();
        if (currentView != null && quickLoginView != null && currentView==quickLoginView) {
            quickLoginView.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // nextView stays null for every case that returns early or that no case matches, so those
        // clicks act on an existing page, or do nothing, without changing what is shown.
        LoginPageBase nextView = null;
        // The tag of the clicked view selects the page or action
        final int tag = (int) v.getTag();
        // The cast above unboxes an Integer, so every view routed here needs an Integer tag: a
        // null tag throws NullPointerException and a tag of another type throws
        // ClassCastException.
        switch (tag) {
            case 40:
                // finish() breaks with nextView still null, so no page is shown on the way out.
                finish();
                break;
            case 1:
                // Actions aimed at the quick-login or login page are skipped when that page was
                // never created.
                if (quickLoginView != null)
                    quickLoginView.showAccountManager(this);
                return;
            case 11:
                if (loginView == null)
                    loginView = new LoginView(this, this);
                // refresh runs on every switch to this page, not only on creation, whether the
                // page was made here or in onCreate.
                loginView.refresh();
                nextView = loginView;
                break;
            case 3:
                if (loginView != null) {
                    loginView.showAccountManager(this);
                }
                return;
            case 25:
                if (loginView != null) {
                    loginView.autoLogin(this);
                }
                return;
            case 5:
                if (loginView != null) {
                    loginView.login(this);
                }
                return;
            case 8:
                if (registerView == null)
                    registerView = new RegisterView(this, this);
                nextView = registerView;
                break;
            case 26:
                if (bindPhoneView == null) {
                    bindPhoneView = new BindPhoneView(this, this);
                }
                // Tags 26, 50 and 42 share one BindPhoneView and differ only in the setup flags:
                // (false,false), (true,true) and (true,false). setup runs on each switch, so the
                // flags from the last tag chosen apply.
                bindPhoneView.setup(this, false, false);
                nextView = bindPhoneView;
                break;
            case 6:
                if (phoneLoginView == null)
                    phoneLoginView = new PhoneLoginView(this, this);
                nextView = phoneLoginView;
                break;
            case 10:
                if (phoneLoginView != null) {
                    phoneLoginView.login(this);
                }
                return;
            case 12:
                // Tag 12 is shared by several code-request buttons, so the clicked view's id picks
                // which page's requestCode runs; an id matching none of the three names does
                // nothing.
                int resId = v.getId();
                if (resId == ResIdManger.getResId(this, "id", "register_phone_get_code")) {
                    registerView.requestCode(this);
                } else if (resId == ResIdManger.getResId(this, "id", "find_account_password_get_code")) {
                    findAccountView.requestCode(this);
                } else if (resId == ResIdManger.getResId(this, "id", "bind_phone_get_code")) {
                    bindPhoneView.requestCode(this);
                }
                return;
            case 14:
                if (registerView != null) {
                    registerView.register(this);
                }
                return;
            case 23:
                if (bannerView == null) {
                    // A plain LoginPageBase serves as the banner page; like the quick-login page,
                    // showView gives it a transparent background.
                    bannerView = new LoginPageBase(this);
                }
                nextView = bannerView;
                break;
            case 24:
                if (findPasswordView == null)
                    findPasswordView = new FindPasswordView(this, this);
                nextView = findPasswordView;
                break;
            case 60:
                if (resetPasswordView == null) {
                    resetPasswordView = new ResetPasswordView(this, this);
                }
                resetPasswordView.setup(this, true, true);
                nextView = resetPasswordView;
                break;
            case 41:
                if (findAccountView == null)
                    findAccountView = new FindAccountView(this, this);
                // Tags 41 and 4 share one FindAccountView and differ only in the boolean passed to
                // setup.
                findAccountView.setup(this, true);
                nextView = findAccountView;
                break;
            case 33:
                if (verifyIdCardView == null) {
                    verifyIdCardView = new VerifyIdCardView2(this, this);
                }
                // The clicked view's id is passed on, so the button that led here, and not just
                // the tag, can shape the page; tag 31 does the same for the social-login page.
                verifyIdCardView.setup(this, this, v.getId());
                nextView = verifyIdCardView;
                break;
            case 4:
                if (findAccountView == null)
                    findAccountView = new FindAccountView(this, this);
                findAccountView.setup(this, false);
                nextView = findAccountView;
                break;
            case 30:
                if (findAccountView != null) {
                    findAccountView.submit(this);
                }
                return;
            case 50:
                if (bindPhoneView == null) {
                    bindPhoneView = new BindPhoneView(this, this);
                }
                bindPhoneView.setup(this, true, true);
                nextView = bindPhoneView;
                break;
            case 27:
                if (bindPhoneView != null) {
                    bindPhoneView.bindPhone(this, this);
                }
                return;
            case 42:
                if (bindPhoneView == null) {
                    bindPhoneView = new BindPhoneView(this, this);
                }
                bindPhoneView.setup(this, true, false);
                nextView = bindPhoneView;
                break;
            case 31:
                if (socialLoginView == null) {
                    socialLoginView = new SocialLoginView(this, this);
                }
                socialLoginView.setup(this, v.getId());
                nextView = socialLoginView;
                break;
        }

        if (nextView != null) {
            showView(nextView);
        }
    }

    private void showView(LoginPageBase view) {
        // Clearing first keeps exactly one page in rootLayout. Adding a view that still had a
        // parent would throw IllegalStateException.
        rootLayout.removeAllViews();
        rootLayout.addView(view.view);
        setContentView(rootLayout);
        rootLayout.requestFocus();
        // currentView is updated before the comparisons below, so they test the page just shown.
        currentView = view;


        if (currentView == quickLoginView) {
            rootLayout.setBackgroundColor(Color.parseColor("#00000000"));
        }
        // Touching outside the window finishes the activity for every page except quick login. For
        // example, on the register page backCancel stays true.
        boolean backCancel = true;
        if(currentView==quickLoginView){
            backCancel=false;
        }
        this.setFinishOnTouchOutside(backCancel);
        if(view==bannerView){
            rootLayout.setBackgroundColor(Color.parseColor("#00000000"));
        }
    }

    /**
     * Always reports RESULT_OK; the outcome travels in the status extra, with desc as its text,
     * and the given activity is finished right after.
     */
    public static void finishWithResult(Activity activity, int status, String description) {
        Intent intent = new Intent();
        intent.putExtra("status", status);
        intent.putExtra("desc", description);
        activity.setResult(RESULT_OK, intent);
        activity.finish();
    }


    /**
     * pageId is both the extra that handlePageIdExtra replays and the request code, so the
     * caller's onActivityResult sees the same number. Launch errors are printed and swallowed, and
     * the method returns false on both paths.
     */
    public static boolean openPage(Activity activity, int pageId) {
        try {
            Intent i = new Intent(activity, LoginActivity.class);
            i.putExtra("pageId", pageId);
            activity.startActivityForResult(i, pageId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume of this activity is reported to the FloatWindowHelper singleton, paired with
        // the pause report below.
        FloatWindowHelper.getInstance().onActivityResumed(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        FloatWindowHelper.getInstance().onActivityPaused(this);
    }
}
