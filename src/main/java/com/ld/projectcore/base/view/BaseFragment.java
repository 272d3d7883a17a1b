/*
 * Base fragment that ties view inflation, view binding, presenter attachment and a one-time data
 * load to the fragment lifecycle. It hands navigation, permission checks and the permission dialog
 * to the hosting BaseActivity. onAttach stores the host. onViewCreated binds views, swaps in
 * presenters, then calls configViews and initViews. initData runs once the view exists and the
 * fragment is visible. onDestroyView clears all view-bound state so a rebuilt view starts fresh,
 * and onDestroy detaches the presenter and dismisses the progress dialog. Page placeholders go
 * through an optional ProgressLayout registered with setProgressLayout.
 */
package com.ld.projectcore.base.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ld.core.base.CoreBaseFragment;
import com.ld.dialog.utils.ProgressDialogHelper;
import com.ld.progress.progressactivity.ProgressLayout;
import com.ld.projectcore.R;
import com.ld.projectcore.presenter.BasePresenter;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.router.PurchaseArguments;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.projectcore.utils.LogUtils;
import com.ld.projectcore.view.PermissionDialog;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Fragment类的基类
 */

public abstract class BaseFragment extends CoreBaseFragment implements View.OnTouchListener, BaseView {


    /**
     * Log tag used by showErrorViewPlaceHolder.
     */
    private static final String TAG = "BaseFragment";
    /**
     * Inflated in onCreateView and set back to null in onDestroyView; lazyLoadData and findView
     * depend on it being set.
     */
    protected View rootView;
    /**
     * Comes from bindRxPresenter or is created lazily by addDisposable; it is detached and dropped
     * in onDestroyView.
     */
    protected RxPresenter rxPresenter;
    /**
     * Replaced on every onViewCreated by createPresenter's result, which may be null; it is
     * detached in onDestroy but not set to null.
     */
    protected BasePresenter presenter;

    /**
     * Set true on the first onResume and never reset by this class.
     */
    private boolean resumed;

    /**
     * Guard that keeps initData to one call per created view; onDestroyView clears it.
     */
    private boolean dataLoaded = false;

    /**
     * The placeholder methods do nothing while this is null, which is the case before
     * setProgressLayout and after onDestroyView.
     */
    private ProgressLayout progressLayout;

    /**
     * Cleared with progressLayout in onDestroyView, so both must be registered again for a rebuilt
     * view.
     */
    private PageStateListener retryCallback;
    /*弹窗*/
    private ProgressDialogHelper progressDialog;

    /**
     * Stays null for classes whose name ends in KT, because they are never bound.
     */
    private Unbinder unbinder;

    /**
     * Built on the first permission request and dropped in onDestroy.
     */
    private RxPermissions rxPermissions;

    public BaseActivity baseActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the host is not a BaseActivity, so this fragment
        // can only live in BaseActivity subclasses.
        baseActivity = (BaseActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle is null on first creation and holds saved state on re-creation.
        initArgs(savedInstanceState);
    }

    /**
     * Hook for subclasses to read arguments or saved state; the default does nothing.
     */
    public void initArgs(Bundle bundle) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // getProgressDialog may build a helper here just to dismiss it, provided an activity is
        // still attached.
        dismissProgressDialog();
        if (this.presenter != null) {
            this.presenter.detachView();
        }
        // A later permission request builds a new instance.
        this.rxPermissions = null;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An existing root view is returned without inflating again; onDestroyView clears it, so
        // each new view lifecycle inflates getLayoutResId afresh.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutResId(), container, false);
        }

        return rootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // onTouch returns true, so touches that no child view takes stop at this root instead of
        // reaching views behind the fragment.
        view.setOnTouchListener(this);
        // 类名以KT结尾的fragment不使用ButterKnife绑定
        if (!super.getClass().getSimpleName().endsWith("KT")) {
            this.unbinder = ButterKnife.bind(this, view);
        }
        // A non-null result replaces the current presenter and detaches the old one first; a null
        // result keeps any presenter that addDisposable already created.
        RxPresenter boundRxPresenter = bindRxPresenter();
        if (boundRxPresenter != null) {
            if (this.rxPresenter != null) {
                this.rxPresenter.detachView();
            }
            this.rxPresenter = boundRxPresenter;
        }
        // Detaching before replacing ensures a rebuilt view never leaves an older presenter
        // attached.
        if (this.presenter != null) {
            this.presenter.detachView();
        }
        this.presenter = this.createPresenter();
        // configViews runs before initViews, so subclasses such as BaseFragmentWithRefresh have
        // their widgets wired before further setup.
        this.configViews();
        this.initViews();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // If the view is not created yet, lazyLoadData does nothing here and the load waits for
        // onResume.
        lazyLoadData();
    }

    private void lazyLoadData() {
        // Runs initData at most once per created view: it needs the visible hint, a created root view,
        // and no earlier load. Both setUserVisibleHint and onResume call this, because either may
        // come first.
        if (getUserVisibleHint() && !dataLoaded && rootView != null) {
            initData();
            // onDestroyView resets dataLoaded, so a rebuilt view loads its data again through
            // this path.
            dataLoaded = true;
        }
    }

    @Override
    public RxPresenter bindRxPresenter() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        lazyLoadData();
    }

    /**
     * 以下方法为可选初始化
     */
    protected void initViews() {
    }

    /**
     * Default returns null, which leaves presenter null after onViewCreated.
     */
    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    /**
     * Must be called again after each onDestroyView, because that method clears both values.
     */
    public void setProgressLayout(ProgressLayout progressLayout,
                                  final PageStateListener retryCallback) {
        this.progressLayout = progressLayout;
        this.retryCallback = retryCallback;
    }

    public void showContentView() {
        ProgressLayout layout = progressLayout;
        if (layout != null) {
            layout.showContent();
        }
    }

    public void showLoadingViewPlaceHolder() {
        ProgressLayout layout = progressLayout;
        if (layout != null) {
            layout.showLoading();
        }
    }

    public void showEmptyViewPlaceHolder(String message) {
        ProgressLayout layout = progressLayout;
        if (layout != null) {
            // The empty string is passed as the placeholder's title.
            layout.showEmpty(R.drawable.ic_group_empty, "", message);
        }
    }

    public void showErrorViewPlaceHolder(String errorMsg) {
        ProgressLayout layout = progressLayout;
        if (layout != null) {
            // The runtime class name is logged so the failing page can be identified.
            LogUtils.log(TAG, this.getClass().getSimpleName() + " showErrorViewPlaceHolder " + "errorMessage:" + errorMsg);
            // The retry button goes through onRetryClick, which does nothing when no callback is
            // registered.
            layout.showError(R.drawable.ic_yun__error_placeholder, "", errorMsg, "重新加载", view -> onRetryClick(view));
        }
    }

    private void onRetryClick(View view) {
        if (retryCallback != null) {
            retryCallback.refresh();
        }
    }

    /**
     * P层如果没有继承BasePresenter，可以使用该方法添加订阅
     */
    public void addDisposable(Disposable disposable) {
        if (this.rxPresenter == null) {
            // Made lazily, so a disposable added before onViewCreated lands in a presenter that
            // is kept unless bindRxPresenter supplies one, which then replaces and detaches it.
            this.rxPresenter = new RxPresenter();
        }
        this.rxPresenter.addDisposable(disposable);
    }

    /**
     * 在根布局中查找View
     */
    protected <T extends View> T findView(int resId) {
        // rootView is null before onCreateView and after onDestroyView, so a call then throws
        // NullPointerException.
        return rootView.findViewById(resId);
    }

    /**
     * 需要登录后跳转
     */
    public void jumpWithLogin(String commonTitle, Class<? extends Fragment> fragmentClass) {
        // The host activity decides whether a login is needed before it opens the page.
        baseActivity.needLoginJumpCommonActivity(commonTitle, fragmentClass);
    }


    /**
     * 带标题背景跳转至CommonActivity
     */
    public void jumpWithTitle(int background, String commonTitle, Class<? extends Fragment> fragmentClass, Bundle arguments) {
        startCommonActivity(background, commonTitle, fragmentClass, arguments);
    }

    /**
     * 直接跳转到CommonActivity
     */
    public void jumpToCommon(String commonTitle, Class<? extends Fragment> fragmentClass) {
        baseActivity.jumpCommonActivity(commonTitle, fragmentClass);
    }

    public void jumpWithParams(PurchaseArguments arguments) {
        // Null arguments pass a null bundle on to the target page.
        Bundle bundle = arguments == null ? null : arguments.toBundle();
        // The target class is taken from the fragment instance that RouteNavigator returns, and
        // the title is empty.
        jumpWithBundle("", RouteNavigator.getPurchaseFragment().getClass(), bundle);
    }

    /**
     * 通过Bundle传递参数跳转
     */
    public void jumpWithBundle(String commonTitle, Class<? extends Fragment> fragmentClass, Bundle bundle) {
        baseActivity.jumpCommonActivity(commonTitle, fragmentClass, bundle);
    }

    /** Opens the page in CommonActivity under the title, as the activity's method of the same name does. */
    public void jumpCommonActivity(String commonTitle, Class<? extends Fragment> fragmentClass) {
        baseActivity.jumpCommonActivity(commonTitle, fragmentClass);
    }

    public void jumpCommonActivity(String commonTitle, Class<? extends Fragment> fragmentClass, Bundle bundle) {
        baseActivity.jumpCommonActivity(commonTitle, fragmentClass, bundle);
    }

    /**
     * 启动通用Activity
     *
     * @param background    标题背景
     * @param commonTitle   标题
     * @param fragmentClass 跳转的fragment的class
     * @param bundle        交互的数据
     */
    public void startCommonActivity(int background, String commonTitle, Class<? extends Fragment> fragmentClass, Bundle bundle) {
        // CommonActivity rebuilds the page from these extras, so their keys must match what it
        // reads.
        Intent commonIntent = new Intent(baseActivity, CommonActivity.class);
        commonIntent.putExtra("fragmentClassName", fragmentClass.getName());
        commonIntent.putExtra("commonFragmetnArguments", bundle);
        commonIntent.putExtra("commonTitle", commonTitle);
        commonIntent.putExtra("titleBackground", background);
        startActivity(commonIntent);
    }

    public void startCommonActivityForResult(int background, String commonTitle, Class<? extends Fragment> fragmentClass, Bundle bundle, int requestCode) {
        Intent commonIntent = new Intent(baseActivity, CommonActivity.class);
        commonIntent.putExtra("fragmentClassName", fragmentClass.getName());
        commonIntent.putExtra("commonTitle", commonTitle);
        commonIntent.putExtra("commonFragmetnArguments", bundle);
        commonIntent.putExtra("titleBackground", background);
        // Calling the fragment's own startActivityForResult delivers the result to this fragment's
        // onActivityResult.
        super.startActivityForResult(commonIntent, requestCode);
    }

    /**
     * Same as startCommonActivityForResult, but no titleBackground extra is put.
     */
    public void startCommonActivityForResultNoBackground(String commonTitle, Class<? extends Fragment> fragmentClass, Bundle bundle, int requestCode) {
        Intent commonIntent = new Intent(baseActivity, CommonActivity.class);
        commonIntent.putExtra("fragmentClassName", fragmentClass.getName());
        commonIntent.putExtra("commonTitle", commonTitle);
        commonIntent.putExtra("commonFragmetnArguments", bundle);
        super.startActivityForResult(commonIntent, requestCode);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The touch listener, view bindings and rxPresenter are released before the root view
        // reference is dropped.
        if (rootView != null) {
            rootView.setOnTouchListener(null);
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        if (rxPresenter != null) {
            rxPresenter.detachView();
            rxPresenter = null;
        }
        progressLayout = null;
        retryCallback = null;
        rootView = null;
        // Resetting this lets the next created view run initData again.
        dataLoaded = false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Consumes every touch delivered to the root view.
        return true;
    }


    /**
     * 是否存在权限
     *
     * @param permission 权限名称
     */
    public boolean hasPermission(String permission) {
        return baseActivity.hasPermission(permission);
    }

    public boolean hasPermissions(String permission0, String permission1) {
        // Both must be granted; the second check is skipped when the first fails.
        return hasPermission(permission0)
                && hasPermission(permission1);
    }

    /**
     * 申请权限
     *
     * @param nextData    回调onNext
     * @param permissions 权限
     */
    public void requestPermissions(
            Consumer<Permission> nextData,
            String... permissions) {
        // The subscription goes into rxPresenter through addDisposable, so its lifetime follows
        // that presenter's detachView.
        Disposable subscribe = subscribePermissions(nextData, permissions);
        addDisposable(subscribe);
    }


    /**
     * 申请权限
     *
     * @param nextData    回调onNext
     * @param permissions 权限
     */
    private Disposable subscribePermissions(
            Consumer<Permission> nextData,
            String... permissions) {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
            rxPermissions.setLogging(false);
        }
        // requestEach emits one Permission per requested name to nextData, and errors are only
        // printed.
        return rxPermissions.requestEach(permissions)
                .subscribe(
                        nextData,
                        throwable -> throwable.printStackTrace()
                );
    }


    /**
     * 显示权限说明弹窗
     */
    public PermissionDialog showPermissionDialog(int mainMsg, PermissionDialog.PermissionListener permissionListener) {
        // The dialog is built by the host activity and returned so the caller can keep it.
        return baseActivity.showPermissionDialog(mainMsg, permissionListener);
    }

    /**
     * 关闭Activity
     */
    public void finishActivity() {
        // Does nothing while the fragment is detached.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public void showProgressDialogView(String message) {
        // A call from a background thread is dropped and shows nothing.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            return;
        }
        // This shortcut always makes the dialog cancelable.
        showProgressDialogCancelable(message, true);
    }

    public void hideProgressDialogView() {
        dismissProgressDialog();
    }

    /**
     * The helper is created lazily and stays null while no activity is attached, so the next call
     * tries again; each caller below checks for null.
     */
    public ProgressDialogHelper getProgressDialog() {
        if (progressDialog == null) {
            if (getActivity() != null) {
                progressDialog = new ProgressDialogHelper(getActivity());
            }
        }
        return progressDialog;
    }

    public void dismissProgressDialog() {
        // The dialog wrappers print any exception instead of letting it reach the caller.
        try {
            if (getProgressDialog() != null) {
                getProgressDialog().dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void updateProgressMessage(String string) {
        try {
            if (getProgressDialog() != null) {
                getProgressDialog().updateMessage(string);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void showDialogMessage(String string) {
        try {
            if (getProgressDialog() != null) {
                getProgressDialog().showMessage(string);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void showTipMessage(String string) {
        try {
            if (getProgressDialog() != null) {
                getProgressDialog().showTip(string);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void showProgressDialogCancelable(String message, boolean cancelable) {
        try {
            if (getProgressDialog() != null) {
                getProgressDialog().show(message, cancelable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public BaseActivity getBaseActivity() {
        return baseActivity;
    }

    /**
     * 打开设置界面 打开应用设置界面
     */
    public void openAppSettings() {
        Intent intent = new Intent();
        // The new-task flag opens the settings screen as its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // Builds a URI of the form package:<this app's package name>, which selects this app's
        // details page.
        Uri uri = Uri.fromParts("package", getBaseActivity().getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }
}
