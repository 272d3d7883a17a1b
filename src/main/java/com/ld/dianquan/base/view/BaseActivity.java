/*
 * Base screen that runs setup in a fixed order in onCreate: layout, view binding, presenter,
 * status bar, subclass view setup, data, then bus hooks. Rx subscriptions go to a presenter,
 * created on demand if the subclass bound none, and onDestroy detaches it along with the view
 * binding. Fragment screens are opened through a shared host activity that receives a title and
 * arguments. Login-gated actions open the login screen for a result instead of running. On
 * restart, install-task state is refreshed when App reports an install. Back handling falls back
 * to the home screen.
 */
package com.ld.dianquan.base.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jzvd.Jzvd;

import com.g.account.account.AccountManager;
import com.jaeger.library.StatusBarUtil;
import com.ld.dianquan.App;
import com.ld.dianquan.HomeActivity;
import com.ld.dianquan.R;
import com.ld.dianquan.base.Contans;
import com.ld.dianquan.base.presenter.RxPresenter;
import com.ld.dianquan.function.login.LoginActivity;
import com.ld.dianquan.utils.ApkManager;
import com.ld.dianquan.utils.PhoneTypeUtils;
import com.ld.dianquan.utils.ToastUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * BaseActivity
 */
public abstract class BaseActivity extends AppCompatActivity implements IBaseInitialization {

    /**
     * Static, so it is shared by all screens; it is overwritten from App.isInstall on every
     * restart of any of them.
     */
    public static boolean statusUpdate;
    /**
     * Null unless bindRxPresenter supplies one or addDisposable creates one; nulled on destroy.
     */
    protected RxPresenter mPresenter;
    protected BaseActivity mContext;
    private RxPermissions mRxPermissions;
    private boolean mIsShow;

    private Unbinder mBind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Goes through super so a subclass override of setContentView is skipped; the layout must
        // exist before ButterKnife binds views on the next line.
        super.setContentView(getLayoutResId());
        mBind = ButterKnife.bind(this);
        mContext = this;
        // Bound before configViews and initData so subclasses can use it there; the default
        // bindRxPresenter returns null.
        mPresenter = bindRxPresenter();
        initStatusBar();
        configViews(savedInstanceState);
        initData();
        initRxBus();
    }

    protected void initStatusBar() {
        //设置状态栏黑色字体
        StatusBarUtil.setLightMode(this);
        //6.0以上或小米魅族自定义颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M || PhoneTypeUtils
                .isXiaoMiOrMeizu()) {
            StatusBarUtil.setColor(this, getResources().getColor(R.color
                    .color_yellow), 0);
        }
    }


    /**
     * { android:fitsSystemWindows="true"}  android:clipToPadding="true"
     */
    private void setRootView() {
        View view = this.findViewById(android.R.id.content);
        //根view
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            int count = vg.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = vg.getChildAt(i);
                child.setFitsSystemWindows(true);
                if (child instanceof ViewGroup) {
                    ViewGroup childvg = (ViewGroup) child;
                    childvg.setClipToPadding(true);
                }
            }
        }
    }

    /**
     * Creates a bare presenter when none was bound, so screens without their own presenter still
     * have their subscriptions held by one that onDestroy detaches.
     */
    public void addDisposable(Disposable disposable) {
        if (mPresenter == null) {
            mPresenter = new RxPresenter();
        }
        mPresenter.addDisposable(disposable);
    }

    protected void initRxBus() {

    }

    @Override
    public RxPresenter bindRxPresenter() {
        return null;
    }

    protected void startActivity(Class<?> cls) {
        Intent intent = new Intent(mContext, cls);
        mContext.startActivity(intent);
    }

    /**
     * 跳转
     *
     * @param title
     * @param cls
     */
    public void needLoginJumpCommonActivity(String title, Class<? extends Fragment> cls) {
        // When logged out, nothing is queued: the login screen opens with request code
        // LOGIN_SUCCEED_CODE (10001), and the user has to repeat the action afterwards.
        if (AccountManager.isLogin) {
            jumpCommonActivity(title, cls);
        } else {
            ToastUtils.showSingleToast("请先登录");
            startActivityForResult(new Intent(this, LoginActivity
                    .class), Contans.LOGIN_SUCCEED_CODE);
        }
    }

    public void jumpCommonActivity(String title, Class<? extends Fragment> cls) {
        jumpCommonActivity(title, cls, null);
    }

    public void jumpCommonActivity(String title, Class<? extends Fragment> cls,
                                   Bundle bundle) {
        // Request code 0 is non-negative, so Android still delivers a result to onActivityResult
        // with code 0.
        jumpCommonActivityForResult(title, cls, bundle, 0);
    }

    /**
     * 跳转CommonActivity并可回调处理
     *
     * @param title
     * @param cls
     * @param bundle
     * @param reqCode
     */
    public void jumpCommonActivityForResult(String title, Class<? extends Fragment> cls,
                                            Bundle bundle, int reqCode) {
        jumpCommonActivityForResult(title, cls.getName(), bundle, reqCode);
    }


    public void jumpCommonActivityForResult(String title, String fragmentName, Bundle bundle,
                                            int reqCode) {
        Intent intent = new Intent(mContext, CommonActivity.class);
        // These extra keys are the contract with CommonActivity; the bundle may be null.
        intent.putExtra("fragmentClassName", fragmentName);
        intent.putExtra("commonTitle", title);
        intent.putExtra("commonFragmetnArguments", bundle);
        // Calls super so a subclass override of startActivityForResult is not re-entered.
        super.startActivityForResult(intent, reqCode);
    }

    /**
     * * onPause -> onResume
     */
    @Override
    public void onResume() {
        super.onResume();
        mIsShow = true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is copied, acted on, then cleared, so the install checks run once each time
        // App.isInstall is set.
        statusUpdate = App.isInstall;
        if (App.isInstall) {
            ApkManager.getInstance().checkNoInstallTask();
            ApkManager.getInstance().updatePackageInfo();
        }
        App.isInstall = false;
    }

    /**
     * * onResume -> onPause
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBind != null) {
            mBind.unbind();
        }
        // Detaching before the leak watcher registers this activity releases what the presenter
        // holds first.
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
        mRxPermissions = null;
        App.getRefWatcher().watch(this);
    }

    public void checkPermissions(Consumer<Permission> permissionConsumer,
                                 String... permissions) {
        // Handing the subscription to the presenter ties it to this activity's lifetime.
        addDisposable(permissionsAnalyze(permissionConsumer, permissions));
    }

    /**
     * 权限解析
     */
    public Disposable permissionsAnalyze(Consumer<Permission> permissionConsumer, String...
            permissions) {
        // One helper per activity, reused. requestEach emits one Permission per requested name to
        // the consumer; errors are only printed.
        if (mRxPermissions == null) {
            mRxPermissions = new RxPermissions(mContext);
            mRxPermissions.setLogging(false);
        }
        return mRxPermissions.requestEach(permissions)
                .subscribe(permissionConsumer, Throwable::printStackTrace);
    }

    public void showProgress(String s) {

        if (TextUtils.isEmpty(s))
            return;
        if (Looper.getMainLooper() != Looper.myLooper()) {
            return;
        }
    }

    public void hideProgress() {

    }

    /**
     * 隐藏键盘
     *
     * @param view
     */
    public void hideSoftInputFromWindow(View view) {
        // A null view is ignored; any view attached to the window supplies a valid token.
        if (view == null)
            return;
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context
                .INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    //隐藏键盘
    public void hideSoftInputFromWindow() {
        // Uses the decor view, so the keyboard hides whatever field has focus.
        hideSoftInputFromWindow(super.getWindow().getDecorView());
    }

    public void notDialogBg() {

    }

    public boolean checkLogin() {
        // When logged out, the login screen opens for request 10001 and false is returned, so the
        // caller should stop there.
        if (!AccountManager.isLogin) {
            ToastUtils.showSingleToast("请先登录");
            startActivityForResult(new Intent(this, LoginActivity
                    .class), Contans.LOGIN_SUCCEED_CODE);
        }
        return AccountManager.isLogin;
    }

    public BaseActivity getBaseActivity() {
        return mContext;
    }

    /**
     * A playing video consumes back first. When this is the last open activity and not home, home
     * is started and this one finished, so back never leaves the app with no home screen.
     */
    @Override
    public void onBackPressed() {
        // Runs before any back handling, including when a video takes the press.
        hideSoftInputFromWindow();
        if (!Jzvd.backPress()) {
            App app = App.getsInstance();
            if (app == null) {
                super.onBackPressed();
                return;
            }
            // Example: if this is the only tracked activity and it isn't home, home starts and
            // this one finishes; with two or more open, normal back applies.
            if (app.getCreateActList().size() == 1 ) {
                if (app.isHomeAct(this)) {
                    super.onBackPressed();
                } else {
                    startHome();
                }
            } else {
                super.onBackPressed();
            }
        }
    }

    private void startHome() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0 is RESULT_CANCELED. Request codes of 10000 and up are treated as ApkManager task ids;
        // for example, a canceled result for request 10005 removes task 10005. LOGIN_SUCCEED_CODE,
        // 10001, also falls in this range.
        if (resultCode == 0) {
            if (requestCode >= 10000) {
                ApkManager.getInstance().removeTask(requestCode);
            }
        }
    }

    @Override
    public String toString() {
        // Gives the simple class name, for example "HomeActivity", wherever the activity is
        // printed.
        return getClass().getSimpleName();
    }
}
