package com.ld.projectcore.base.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.projectcore.view.PermissionDialog;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.Disposable;

/**
 * The app's screens: the layout is set and bound, then the presenter is made, the views set up, the data
 * loaded and the event-bus subscriptions made; it also offers the views' common dialogs and the jump to
 * CommonActivity, which hosts a fragment under a title.
 */
public abstract class BaseActivity extends AppCompatActivity implements IBaseInitialization, BaseView2 {

    /** Set when the lists of installed games must be drawn again (a result page reads it on resume). */
    public static boolean needRefresh;
    protected RxPresenter mPresenter;
    protected BaseActivity mContext;
    private Unbinder mBind;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        mBind = ButterKnife.bind(this);
        mContext = this;
        saveInstanceData(savedInstanceState);
        mPresenter = bindRxPresenter();
        initStatusBar();
        configViews(savedInstanceState);
        initData();
        initRxBus();
    }

    protected void initStatusBar() {
        ImmersionBar.with(this).statusBarDarkFont(isWhiteStatusBar(), 0.2f).init();
    }

    /** A light screen top: the status bar's text is drawn dark on it. */
    protected boolean isWhiteStatusBar() {
        return true;
    }

    /** The login screen answers true. */
    protected boolean isLoginActivity() {
        return false;
    }

    /** Restores what the screen saved in onSaveInstanceState. */
    public void saveInstanceData(Bundle savedInstanceState) {
    }

    protected void initRxBus() {
    }

    public void addDisposable(Disposable disposable) {
        if (mPresenter == null) {
            mPresenter = new RxPresenter();
        }
        mPresenter.addDisposable(disposable);
    }

    /** Asks for the permissions; the answers go to the consumer, one per permission. */
    public void checkPermissions(io.reactivex.functions.Consumer<com.tbruyelle.rxpermissions2.Permission> permissionConsumer,
                                 String... permissions) {
        addDisposable(new com.tbruyelle.rxpermissions2.RxPermissions(this).requestEach(permissions)
                .subscribe(permissionConsumer, Throwable::printStackTrace));
    }

    protected void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void jumpCommonActivity(String title, Class<? extends Fragment> cls) {
        jumpCommonActivity(title, cls, null);
    }

    public void jumpCommonActivity(String title, Class<? extends Fragment> cls, Bundle bundle) {
        jumpCommonActivityForResult(title, cls, bundle, 0);
    }

    /** CommonActivity reads these extras, "commonFragmetnArguments" spelled as it is. */
    public void jumpCommonActivityForResult(String title, Class<? extends Fragment> cls, Bundle bundle, int reqCode) {
        Intent intent = new Intent(this, CommonActivity.class);
        intent.putExtra("fragmentClassName", cls.getName());
        intent.putExtra("commonTitle", title);
        intent.putExtra("commonFragmetnArguments", bundle);
        startActivityForResult(intent, reqCode);
    }

    /** Opens the page when someone is signed in, else the login screen. */
    public void needLoginJumpCommonActivity(String title, Class<? extends Fragment> cls) {
        if (UserSession.getInstance().isLoggedIn()) {
            jumpCommonActivity(title, cls);
        } else {
            RouteNavigator.openLogin();
        }
    }

    public boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Explains the permissions in mainMsg (PermissionDialog's flags) before they are asked for. */
    public PermissionDialog showPermissionDialog(int mainMsg, PermissionDialog.PermissionListener listener) {
        return new PermissionDialog.PermissionDialogBuilder()
                .setTitle("需要开启以下权限")
                .setLeftText("取消")
                .setRightText("去授权")
                .setPermissionFlags(mainMsg)
                .setListener(listener)
                .build(this);
    }

    /** The app's page of the system settings, where a refused permission can be granted. */
    public void startSetting() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }

    public void hideSoftInputFromWindow(View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void hideSoftInputFromWindow() {
        hideSoftInputFromWindow(getWindow().getDecorView());
    }

    public void showSoftInputFromWindow() {
        View focus = getCurrentFocus();
        if (focus == null) return;
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void showProgressDialogView(String message) {
        if (Looper.getMainLooper() != Looper.myLooper() || isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(true);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    @Override
    public void hideProgressDialogView() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showLoadingViewPlaceHolder() {
    }

    @Override
    public void showErrorViewPlaceHolder(String errorMessage) {
    }

    @Override
    public void showEmptyViewPlaceHolder(String emptyMsg) {
    }

    @Override
    public void showContentView() {
    }

    @Override
    public BaseActivity getBaseActivity() {
        return this;
    }

    @Override
    protected void onDestroy() {
        hideProgressDialogView();
        super.onDestroy();
        if (mBind != null) {
            mBind.unbind();
        }
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
    }
}
